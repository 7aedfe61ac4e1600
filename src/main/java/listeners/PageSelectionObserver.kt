package listeners

import androidx.lifecycle.Observer
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment

class PageSelectionObserver(private val picker: TextSelectFragment) : Observer<SqliteOpenHelper> {

    override fun onChanged(type: SqliteOpenHelper) {
        // All page switches pass false, so they jump without scrolling animation.
        when (type) {
            SqliteOpenHelper.Keyboard -> {
                picker.binding3.viewPager.setCurrentItem(
                    0,
                    false
                )
                // Only the Keyboard branch refreshes header icons here.
                picker.binding3.decorationHeader.updateTypeIcons(type)

                // The Keyboard page gives the text input focus, and the other pages clear it.
                picker.binding3.textInput.requestFocus()
            }
            SqliteOpenHelper.Color -> {
                picker.binding3.textInput.clearFocus()
                picker.binding3.viewPager.setCurrentItem(
                    picker.pagerAdapter.colorPageIndex,
                    false
                )
            }
            SqliteOpenHelper.Font -> {
                picker.binding3.textInput.clearFocus()
                picker.binding3.viewPager.setCurrentItem(
                    picker.pagerAdapter.fontPageIndex,
                    false
                )
            }
        }
    }
}
