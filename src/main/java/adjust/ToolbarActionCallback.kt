/*
 * Maps each toolbar action to a view model action: Decorate emits undo, Text emits redo, Emoji
 * emits cancel, and Border emits a layers update that carries the current UI state.
 */
package adjust

import adjust.AdjustViewModel.AdjustAction.CancelAction
import adjust.AdjustViewModel.AdjustAction.LayersUpdateAction
import adjust.AdjustViewModel.AdjustAction.RedoAction
import adjust.AdjustViewModel.AdjustAction.UndoAction
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import toolbar.ToolbarAction

class ToolbarActionCallback(
    private val fragment: AdjustingFragment
) : Function1<ToolbarAction, Unit> {

    override fun invoke(action: ToolbarAction) {
        when (action) {
            ToolbarAction.Decorate -> {
                fragment.adjustViewModel.emitAction(UndoAction)
            }

            ToolbarAction.Text -> {
                fragment.adjustViewModel.emitAction(RedoAction)
            }

            ToolbarAction.Emoji -> {
                fragment.adjustViewModel.emitAction(CancelAction)
            }

            ToolbarAction.Border -> {
                val viewModel = fragment.adjustViewModel
                // With a null UI state, Border emits nothing; the other three actions emit
                // regardless of state.
                viewModel.uiState.value?.let { state ->
                    viewModel.emitAction(LayersUpdateAction(state))
                }
            }
        }
    }
}
