/*
 * Reports a touch on an ImageItemView2 to onObjectTouchListener, then raises
 * onDecorationSelectionChanged only when that view is not already current.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class ForwardImageSelected(
    private val editorLayout: EditorViewLayout
) : (ImageItemView2, String) -> Unit {
    override fun invoke(v: ImageItemView2, id: String) {
        editorLayout.onObjectTouchListener?.invoke(id)
        if (!v.isCurrent) {
            editorLayout.onDecorationSelectionChanged?.invoke(id)
        }
    }
}
