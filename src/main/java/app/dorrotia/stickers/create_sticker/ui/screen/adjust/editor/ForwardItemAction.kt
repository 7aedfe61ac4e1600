/*
 * Hands the id from a StickerEditorView event to the layout's onObjectMoveListener, and skips the
 * call while that listener is null.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class ForwardItemAction(
    private val editorLayout: EditorViewLayout
) : (StickerEditorView, String) -> Unit {
    override fun invoke(v: StickerEditorView, id: String) {
        editorLayout.onObjectMoveListener?.invoke(id)
    }
}
