/*
 * Restyles the header's three tabs whenever filterLive publishes a ColorPickerState. The selected
 * type index is mapped to a ColorType. That tab gets the active drawable, text color and dot tint,
 * and the other two get the inactive ones. Afterwards each entry in selectedItems sets its own
 * tab's dot visibility, independently of which tab is active.
 */
package app.textcolorpicker

import android.view.View
import androidx.lifecycle.Observer

class HeaderStateObserver(
    private val fragment: TextColorPickerFragment
) : Observer<ColorPickerState> {
    override fun onChanged(state: ColorPickerState) {
        // The helpers and child views used below resolve against textColorHeaderView through run.
        fragment.binding.textColorHeaderView.run {
            // An unmapped index produces null, which skips the restyling but still runs the dot
            // visibility loop below.
            when (state.selectedType) {
                ColorType.Text.ordinal -> {
                    ColorType.Text
                }
                ColorType.Outline.ordinal -> {
                    ColorType.Outline
                }
                ColorType.Background.ordinal -> {
                    ColorType.Background
                }
                else -> {
                    null
                }
            }?.let {
                binding.run {
                    when (it) {
                        ColorType.Text -> {
                            // Each branch calls every helper once per tab: true for the active
                            // tab, false for the other two, so all three tabs are reset on each
                            // change and no old highlight remains.
                            updateTextDrawable(textColor, true)
                            updateTextDrawable(backgroundColor, false)
                            updateTextDrawable(outlineColor, false)
                            updateTextColor(textColor, true)
                            updateTextColor(outlineColor, false)
                            updateTextColor(backgroundColor, false)
                            updateDotTint(textSelectDot, true)
                            updateDotTint(backgroundSelectDot, false)
                            updateDotTint(outlineSelectDot, false)
                        }

                        ColorType.Background -> {
                            updateTextDrawable(backgroundColor, true)
                            updateTextDrawable(textColor, false)
                            updateTextDrawable(outlineColor, false)
                            updateTextColor(backgroundColor, true)
                            updateTextColor(textColor, false)
                            updateTextColor(outlineColor, false)
                            updateDotTint(backgroundSelectDot, true)
                            updateDotTint(textSelectDot, false)
                            updateDotTint(outlineSelectDot, false)
                        }

                        ColorType.Outline -> {
                            updateTextDrawable(outlineColor, true)
                            updateTextDrawable(backgroundColor, false)
                            updateTextDrawable(textColor, false)
                            updateTextColor(textColor, false)
                            updateTextColor(outlineColor, true)
                            updateTextColor(backgroundColor, false)
                            updateDotTint(outlineSelectDot, true)
                            updateDotTint(textSelectDot, false)
                            updateDotTint(backgroundSelectDot, false)
                        }
                    }
                }
            }

            // Dots are matched by pos against the ColorType ordinals, and a pos outside those
            // three is ignored. INVISIBLE rather than GONE keeps each dot's space, so the header
            // layout does not shift.
            state.selectedItems.forEach { dot ->
                binding.run {
                    when (dot.pos) {
                        ColorType.Text.ordinal -> {
                            textSelectDot
                        }
                        ColorType.Background.ordinal -> {
                            backgroundSelectDot
                        }
                        ColorType.Outline.ordinal -> {
                            outlineSelectDot
                        }
                        else -> {
                            null
                        }
                    }?.visibility = if (dot.isSelected) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }
}
