/*
 * Reports a touch on an ImageItemView to onObjectTouchListener, then raises
 * onDecorationSelectionChanged only if that view is not yet current.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class ForwardStickerSelected(
    private val editorLayout: EditorViewLayout
) : (ImageItemView, String) -> Unit {
    override fun invoke(v: ImageItemView, id: String) {
        editorLayout.onObjectTouchListener?.invoke(id)
        if (!v.isCurrent) {
            editorLayout.onDecorationSelectionChanged?.invoke(id)
        }
    }
}
