/*
 * Hosts CreateStickerBottomSheetFragment in a minimal activity and passes it a serializable
 * callback through its arguments. It checks that dismissing with a result calls that callback on
 * the host.
 */
package app.mediapicker

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The create-sticker sheet hands its choice to its host (the activity here), then goes away. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreateStickerSheetTest {

    class Host : AppCompatActivity() {
        val results = mutableListOf<CreateStickerBottomSheetFragment.Result>()
    }

    /**
     * An object implementing both Function2 and Serializable, so it can be put into the fragment's
     * Bundle; it appends each result to the host's list.
     */
    object Record : Function2<Host, CreateStickerBottomSheetFragment.Result, Unit>, java.io.Serializable {
        override fun invoke(host: Host, result: CreateStickerBottomSheetFragment.Result) {
            host.results += result
        }
    }

    @Test
    fun choiceIsDeliveredToTheHostActivity() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.setTheme(com.google.android.material.R.style.Theme_Material3_Light)
        val sheet = CreateStickerBottomSheetFragment<Host>().apply {
            arguments = bundleOf("arg_action" to Record, "arg_regular_available" to true)
        }
        sheet.show(host.supportFragmentManager, null)
        // Runs the show transaction now, and the idle runs the work it posted, so the sheet is
        // shown before the dismiss.
        host.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        sheet.dismissWithResult(CreateStickerBottomSheetFragment.Result.STATIC_GIF)

        // Exactly one result, the one passed to dismissWithResult.
        assertEquals(listOf(CreateStickerBottomSheetFragment.Result.STATIC_GIF), host.results)
    }
}
