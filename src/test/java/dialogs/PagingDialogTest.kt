/*
 * Shows PagingDialog as a fragment holding two info pages, then checks the dot indicators, the
 * title after a page change, and that the close button removes the fragment. Fragment transactions
 * and page changes run as queued main-thread work, so each step that starts one is followed by
 * idling the main looper before binding or indicator state is read.
 */
package dialogs

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.dorrotia.stickers.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PagingDialogTest {

    @Test
    fun pagesShowTitleAndDotsAndCloseButtonDismisses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = PagingDialog.PagingFactory.newInstance(listOf(
            PagingDialog.PageItem(R.string.dialog_decorate_info_decorate_title, R.string.dialog_decorate_info_decorate_description, R.drawable.img_info_decorate),
            PagingDialog.PageItem(R.string.dialog_decorate_info_add_text_title, R.string.dialog_decorate_info_add_text_description, R.drawable.img_info_add_text),
        ))
        dialog.show(activity.supportFragmentManager, "Info")
        ShadowLooper.idleMainLooper()
        val binding = dialog.binding!!
        // There is one indicator view per page, so two pages give two children.
        assertEquals(2, binding.indicatorContainer.childCount)

        // Passing false skips the smooth scroll, so the page change finishes in a single idle
        // instead of animating across frames.
        binding.viewPager.setCurrentItem(1, false)
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.dialog_decorate_info_add_text_title), binding.titleTextView.text.toString())
        // After the move, index 1 has the active colour and index 0 has gone back to inactive, so
        // only the current page's dot is highlighted.
        assertEquals(dialog.indicators[1].activeColor, dialog.indicators[1].paint.color)
        assertEquals(dialog.indicators[0].inactiveColor, dialog.indicators[0].paint.color)

        // The close button goes through the shared PanelClickListener (kind 1).
        binding.closeImageView.performClick()
        ShadowLooper.idleMainLooper()
        // A dismissed dialog fragment is removed from the manager, so looking it up by the tag it
        // was shown with returns null.
        assertNull(activity.supportFragmentManager.findFragmentByTag("Info"))
    }
}
