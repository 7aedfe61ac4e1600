/*
 * Applies a tapped color swatch to the text being edited. It reads the active tab from filterLive
 * and moves the selected flag in that tab's item list to the tapped entry. It then republishes the
 * list through countOptions so the adapter redraws, and writes the matching palette color into the
 * parent view model's text state. Text uses countItems, Outline uses ratioItems and Background
 * uses sizeItems, and only Outline and Background accept a no-color swatch, which sets their color
 * to null.
 */
package app.textcolorpicker

import listeners.TextPickerViewModel

class ColorDataProcessor(
    private val viewModel: AdjustViewModel
) : (ColorData) -> Unit {
    override fun invoke(colorData: ColorData) {
        // If filterLive holds no value, selectedTypeIndex is null, no branch of the when below
        // matches, and the tap changes nothing.
        val colorPickerState = viewModel.filterLive.value
        val selectedTypeIndex = colorPickerState?.selectedType

        val selectedColorIndex = colorData.index
        val isNoColor = colorData.noColor
        val parentViewModel = viewModel.parentViewModel

        val bottomParams = viewModel.countOptions

        when (selectedTypeIndex) {
            ColorType.Text.ordinal -> {
                viewModel.countItems.run {
                    // Clears the first selected item before marking the tapped one, so tapping the
                    // already selected swatch clears and then sets the same item, while an index
                    // absent from the list leaves nothing selected.
                    find { it.selected }?.run {
                        selected = false
                    }

                    find { it.index == selectedColorIndex }?.run {
                        selected = true
                    }
                }

                // The list is mutated in place, so reassigning it here is what notifies
                // countOptions observers such as ColorListObserver.
                bottomParams.value = viewModel.countItems

                parentViewModel.run {
                    // selectedColorIndex is used directly as the position in
                    // ColorPalette.textColors, so item indexes must line up with that palette.
                    setTextState(
                        TextPickerViewModel.requireValue(textState).copy(
                            textColor = ColorPalette.textColors[selectedColorIndex]
                        )
                    )
                }
            }

            ColorType.Outline.ordinal -> {
                viewModel.ratioItems.run {
                    find { it.selected }?.run {
                        selected = false
                    }

                    find { it.index == selectedColorIndex }?.run {
                        selected = true
                    }
                }

                bottomParams.value = viewModel.ratioItems

                parentViewModel.run {
                    // Slot 1 of setItemChecked follows the outline: false with a null outline for
                    // the no-color swatch, true with the palette color otherwise; the Background
                    // branch does the same with slot 2.
                    if (isNoColor) {
                        viewModel.setItemChecked(1, false)
                        setTextState(
                            TextPickerViewModel.requireValue(textState).copy(
                                outlineColor = null
                            )
                        )
                    } else {
                        viewModel.setItemChecked(1, true)
                        setTextState(
                            TextPickerViewModel.requireValue(textState).copy(
                                outlineColor = ColorPalette.outlineColors[selectedColorIndex]
                            )
                        )
                    }
                }
            }

            ColorType.Background.ordinal -> {
                viewModel.sizeItems.run {
                    find { it.selected }?.run {
                        selected = false
                    }

                    find { it.index == selectedColorIndex }?.run {
                        selected = true
                    }
                }

                bottomParams.value = viewModel.sizeItems

                parentViewModel.run {
                    if (isNoColor) {
                        viewModel.setItemChecked(2, false)
                        setTextState(
                            TextPickerViewModel.requireValue(textState).copy(
                                backgroundColor = null
                            )
                        )
                    } else {
                        viewModel.setItemChecked(2, true)
                        setTextState(
                            TextPickerViewModel.requireValue(textState).copy(
                                backgroundColor = ColorPalette.backgroundColors[selectedColorIndex]
                            )
                        )
                    }
                }
            }
        }
    }
}
