/*
 * Sends a clicked item's id to the layout's onObjectMoveListener whenever one is set.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class ForwardItemClick(
    private val editorLayout: EditorViewLayout
) : (String) -> Unit {
    override fun invoke(id: String) {
        editorLayout.onObjectMoveListener?.invoke(id)
    }
}
