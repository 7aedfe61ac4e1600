/*
 * Reacts to the selected decoration type by switching the text content pager to the matching page
 * without animation, and by moving focus to or away from the edit field.
 */
package listeners

import androidx.lifecycle.Observer
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment

class PageSelectionObserver(private val picker: TextSelectFragment) : Observer<DecorationType> {

    override fun onChanged(type: DecorationType) {
        when (type) {
            // Keyboard always uses page 0, and only this branch refreshes the header icons; the
            // Color and Font branches leave them as they are.
            DecorationType.Keyboard -> {
                picker.binding.textContentViewPager.setCurrentItem(
                    0,
                    false
                )
                picker.binding.decorationHeaderView.updateTypeIcons(type)

                picker.binding.editTextView.requestFocus()
            }
            DecorationType.Color -> {
                // Focus leaves the edit field before a color or font page is shown, so the field
                // is no longer focused while that page is open.
                picker.binding.editTextView.clearFocus()
                picker.binding.textContentViewPager.setCurrentItem(
                    picker.pagerAdapter.colorPageIndex,
                    false
                )
            }
            DecorationType.Font -> {
                picker.binding.editTextView.clearFocus()
                picker.binding.textContentViewPager.setCurrentItem(
                    picker.pagerAdapter.fontPageIndex,
                    false
                )
            }
        }
    }
}
