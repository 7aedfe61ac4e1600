/*
 * Runs ConfirmDialog inside a Robolectric activity and records each answer its callback gives in a
 * list, in order. Each test checks the title and message text or a closing path: OK reports true,
 * while the cancel button and a back press report false, and the dialog is no longer showing
 * afterwards.
 */
package dialogs

import android.app.Activity
import android.widget.TextView
import app.dorrotia.stickers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConfirmDialogTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty every time, and
     * one answer means exactly one element.
     */
    private val results = mutableListOf<Boolean>()

    private fun show(message: String? = null): ConfirmDialog {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // show() is called before returning, so findViewById in the tests finds the inflated
        // title, message and button views.
        return ConfirmDialog(activity, "Remove pack?", message) { results += it }.also { it.show() }
    }

    @Test
    fun okReportsTrueAndCloses() {
        val dialog = show("All stickers go")
        assertEquals("Remove pack?", dialog.findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals("All stickers go", dialog.findViewById<TextView>(R.id.messageTextView).text.toString())
        dialog.findViewById<TextView>(R.id.okTextView).performClick()
        assertEquals(listOf(true), results)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun cancelButtonReportsFalse() {
        val dialog = show()
        dialog.findViewById<TextView>(R.id.cancelTextView).performClick()
        assertEquals(listOf(false), results)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun backPressCancelsWithFalse() {
        val dialog = show()
        @Suppress("DEPRECATION") dialog.onBackPressed()
        // Idling the main looper lets any cancel or dismiss messages posted by the back press run
        // before the answer and visibility are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(false), results)
        assertFalse(dialog.isShowing)
    }
}
