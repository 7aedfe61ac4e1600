package app.textcolorpicker

import android.view.View
import androidx.lifecycle.Observer

class HeaderStateObserver(
    private val fragment: TextColorPickerFragment
) : Observer<ColorPickerState> {
    override fun onChanged(state: ColorPickerState) {
        fragment.binding.textColorHeaderView.run {
            // Maps the stored number back to a type. Unknown numbers leave the header untouched,
            // but the dots below are still applied.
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
                    // Each branch sets all three options, so exactly one is selected, emphasized
                    // and dotted, whatever the previous state was.
                    when (it) {
                        ColorType.Text -> {
                            setColorOptionSelected(textColor, true)
                            setColorOptionSelected(backgroundColor, false)
                            setColorOptionSelected(outlineColor, false)
                            setOptionEmphasized(textColor, true)
                            setOptionEmphasized(outlineColor, false)
                            setOptionEmphasized(backgroundColor, false)
                            setSelectDotVisible(textSelectDot, true)
                            setSelectDotVisible(backgroundSelectDot, false)
                            setSelectDotVisible(outlineSelectDot, false)
                        }

                        ColorType.Outline -> {
                            setColorOptionSelected(backgroundColor, true)
                            setColorOptionSelected(textColor, false)
                            setColorOptionSelected(outlineColor, false)
                            setOptionEmphasized(backgroundColor, true)
                            setOptionEmphasized(textColor, false)
                            setOptionEmphasized(outlineColor, false)
                            setSelectDotVisible(backgroundSelectDot, true)
                            setSelectDotVisible(textSelectDot, false)
                            setSelectDotVisible(outlineSelectDot, false)
                        }

                        ColorType.Background -> {
                            setColorOptionSelected(outlineColor, true)
                            setColorOptionSelected(backgroundColor, false)
                            setColorOptionSelected(textColor, false)
                            setOptionEmphasized(textColor, false)
                            setOptionEmphasized(outlineColor, true)
                            setOptionEmphasized(backgroundColor, false)
                            setSelectDotVisible(outlineSelectDot, true)
                            setSelectDotVisible(textSelectDot, false)
                            setSelectDotVisible(backgroundSelectDot, false)
                        }
                    }
                }
            }

            // This runs after the branch above, so dot visibility from the state overrides the
            // select dot set there. Unknown dot types are ignored.
            state.dots.forEach { dot ->
                binding.run {
                    when (dot.type) {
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
                    }?.visibility = if (dot.visible) View.VISIBLE else View.INVISIBLE
                }
            }
        }
    }
}
