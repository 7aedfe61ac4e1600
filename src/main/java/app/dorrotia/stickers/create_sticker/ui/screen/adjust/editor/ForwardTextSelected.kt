/*
 * Reports a touch on a StickerEditorView to onObjectTouchListener, then raises
 * onDecorationSelectionChanged only when that view is not already current.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class ForwardTextSelected(
    private val editorLayout: EditorViewLayout
) : (StickerEditorView, String) -> Unit {
    override fun invoke(v: StickerEditorView, id: String) {
        editorLayout.onObjectTouchListener?.invoke(id)
        if (!v.isCurrent) {
            editorLayout.onDecorationSelectionChanged?.invoke(id)
        }
    }
}
