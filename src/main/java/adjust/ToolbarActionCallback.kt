package adjust

import adjust.AdjustingViewModel.Action.CancelAction
import adjust.AdjustingViewModel.Action.LayersUpdateAction
import adjust.AdjustingViewModel.Action.RedoAction
import adjust.AdjustingViewModel.Action.UndoAction
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import toolbar.ToolbarAction

class ToolbarActionCallback(
    private val fragment: AdjustingFragment
) : Function1<ToolbarAction, Unit> {

    override fun invoke(action: ToolbarAction) {
        // Undo, redo and cancel each map to the matching view model action.
        when (action) {
            ToolbarAction.UNDO -> {
                fragment.adjustViewModel.emitAction(UndoAction)
            }

            ToolbarAction.REDO -> {
                fragment.adjustViewModel.emitAction(RedoAction)
            }

            ToolbarAction.CANCEL -> {
                fragment.adjustViewModel.emitAction(CancelAction)
            }

            ToolbarAction.ADJUST -> {
                val viewModel = fragment.adjustViewModel
                // Adjust sends the current UI state with the layers update. Without a state,
                // nothing is emitted.
                viewModel.uiState.value?.let { state ->
                    viewModel.emitAction(LayersUpdateAction(state))
                }
            }
        }
    }
}
