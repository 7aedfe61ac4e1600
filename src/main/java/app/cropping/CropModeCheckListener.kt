/*
 * Responds to a crop-mode radio change by tinting the checked button's compound drawables with
 * color_primary_500 and every other radio button with color_black_700. It then reports the
 * matching CropMode through onItemClicked.
 */
package app.cropping

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CropNavigationView
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CropNavigationView.Companion.tintCompoundDrawables

internal class CropModeCheckListener(private val navigationView: CropNavigationView) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val selectedRadioButton = navigationView.binding.cropRadioGroup.findViewById<RadioButton>(checkedId)
        // Buttons are read from the binding's group, not the group argument. RadioButtonFilter
        // drops non-radio children, and the rest are split into the selected button and the
        // others.
        val (checkedContainer, unCheckedContainer) = navigationView.binding.cropRadioGroup.children
            .filter(RadioButtonFilter)
            .partition { it == selectedRadioButton }

        checkedContainer.forEach {
            (it as RadioButton).tintCompoundDrawables(
                ContextCompat.getColor(navigationView.context, R.color.color_primary_500)
            )
        }

        unCheckedContainer
            .forEach {
                (it as RadioButton).tintCompoundDrawables(
                    ContextCompat.getColor(navigationView.context, R.color.color_black_700)
                )
            }

        // Tinting has already run, so an unlisted id returns without notifying. For example, -1
        // after the check is cleared finds no button, which leaves every button in the unchecked
        // colour.
        val selectedItem = when (checkedId) {
            R.id.manualRadioButton -> CropMode.Manual
            R.id.autoEraseRadioButton -> CropMode.AutoErase
            R.id.flipRadioButton -> CropMode.Flip
            R.id.remote_bg_erase_radio_button -> CropMode.RemoteBGErase
            else -> return
        }

        navigationView
            .onItemClicked
            ?.invoke(selectedItem)
    }
}
