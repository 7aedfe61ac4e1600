/*
 * Checks that three listener classes, each given a target and an index, route a click to the text
 * decoration header's callbacks. The header's onTypeChanged and onCancel both append to one list,
 * so the test checks both which branch ran and the order of the calls.
 */
package app.dispatch

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import dialogs.ClickHandler
import listeners.DecorationType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The merged listeners' branches aimed at the text decoration header.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HeaderDispatchTest {

    @Test
    fun headerBranchesReportTheirTabAndCancel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val header = DecorationHeaderView(activity, Robolectric.buildAttributeSet().build())
        val events = mutableListOf<Any>()
        // Both callbacks write to the same list, so the order of branches shows in the result.
        header.onTypeChanged = { events += it }
        header.onCancel = { events += "cancel" }
        val view = View(activity)

        // The same index 1 reaches a different branch in HeaderClickListener than in ClickHandler:
        // Keyboard here, cancel below.
        HeaderClickListener(header, 1).onClick(view)
        ScreenClickListener(header, 2).onClick(view)
        ClickHandler(header, 1).onClick(view)

        // Expected from the three clicks in turn: index 1 gives Keyboard, index 2 gives Font, and
        // ClickHandler's index 1 gives cancel.
        assertEquals(listOf(DecorationType.Keyboard, DecorationType.Font, "cancel"), events)
    }

    /**
     * The target is cast to the header type when clicked, so a String target fails with
     * ClassCastException.
     */
    @Test(expected = ClassCastException::class)
    fun aTargetOfAnotherTypeFails() {
        ScreenClickListener("not a header", 2).onClick(View(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()))
    }
}
