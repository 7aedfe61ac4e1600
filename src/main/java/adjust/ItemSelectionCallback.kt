/*
 * Makes the clicked border the selected entry in the UI state's thickness list by rebuilding that
 * list and writing a state copy back.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import ma.BorderItem

internal class ItemSelectionCallback(
    private val fragment: AdjustingFragment
) : Function1<BorderItem, Unit> {

    override fun invoke(clicked: BorderItem) {
        val viewModel = fragment.adjustViewModel
        viewModel.uiState.value?.let { state ->
            val borders = state.thickness
            // Every item whose id matches the click ends selected and every other item unselected;
            // with A selected and B clicked, A turns off and B on, while clicking A again keeps it
            // on.
            val newItemsList = borders.map { layerItem ->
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
            viewModel.uiState.value = state.copy(thickness = newItemsList)
        }
    }
}
