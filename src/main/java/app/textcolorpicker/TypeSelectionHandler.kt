/*
 * Switches the picker to a tapped header tab. Each branch publishes that tab's item list to both
 * countOptions and sizeOptions, which refills the adapter and scrolls to its selected swatch. It
 * then republishes filterState with the new type so the header restyles.
 */
package app.textcolorpicker

class TypeSelectionHandler(
    private val fragment: TextColorPickerFragment
) : (ColorType) -> Unit {
    override fun invoke(type: ColorType) {
        val viewModel = fragment.viewModel

        // Outline is stored as state 1 and Background as state 2, matching HeaderStateObserver.
        when (type) {
            ColorType.Text -> {
                viewModel.run {
                    val items = countItems
                    countOptions.value = items
                    sizeOptions.value = items
                    // filterState is one shared object mutated in place and set again on
                    // filterLive, so observers see the new type only through this reassignment.
                    filterState.run {
                        selectedType = ColorType.Text.ordinal
                        filterLive.value = this
                    }
                }
            }

            ColorType.Background -> {
                viewModel.run {
                    val items = sizeItems
                    countOptions.value = items
                    sizeOptions.value = items
                    filterState.run {
                        selectedType = 2
                        filterLive.value = this
                    }
                }
            }

            ColorType.Outline -> {
                viewModel.run {
                    val items = ratioItems
                    countOptions.value = items
                    sizeOptions.value = items
                    filterState.run {
                        selectedType = 1
                        filterLive.value = this
                    }
                }
            }
        }
    }
}
