/*
 * Makes the clicked color the selected entry in the UI state's colors list by rebuilding that list
 * and writing a state copy back.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import ma.LayerItem

internal class OutlineUpdateCallback(
    private val fragment: AdjustingFragment
) : Function1<LayerItem, Unit> {

    override fun invoke(clicked: LayerItem) {
        val viewModel = fragment.adjustViewModel
        viewModel.uiState.value?.let { state ->
            val colors = state.colors
            val newItemsList = colors.map { layerItem ->
                when {
                    layerItem.selected && layerItem.id != clicked.id -> {
                        layerItem.copy(selected = false)
                    }

                    layerItem.id == clicked.id -> {
                        layerItem.copy(selected = true)
                    }

                    else -> layerItem
                }
            }
            // A null UI state skips the update; otherwise items matching the clicked id end
            // selected and all others unselected, so a repeated click keeps its item on.
            viewModel.uiState.value = state.copy(colors = newItemsList)
        }
    }
}
