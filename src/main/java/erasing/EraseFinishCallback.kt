/*
 * Passes a finished erase state to the view's handler, and does nothing while that handler is
 * null.
 */
package erasing

import app.dorrotia.stickers.create_sticker.ui.screen.erase.ErasingEditorView

internal class EraseFinishCallback(
    private val view: ErasingEditorView
) : Function1<EraseState, Unit> {
    override fun invoke(state: EraseState) {
        view.eraseFinishHandler?.invoke(state)
    }
}
