package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState

internal class AdvanceEditCallback(
    private val fragment: AdjustingFragment
) : Function1<EditorState, Unit> {

    override fun invoke(editorState: EditorState) {
        fragment.adjustViewModel.run {
            // Record the edited layers as a new history step and show it
            pushHistory(withUpdatedItem(editorState))
            // Pre-increment: historyIndex moves forward first, and then the entry at the new index
            // is shown.
            setLayers(history[++historyIndex])
        }
    }
}
