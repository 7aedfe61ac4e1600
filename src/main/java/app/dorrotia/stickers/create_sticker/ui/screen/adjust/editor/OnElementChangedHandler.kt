/*
 * Reports a touched text item's id to the layout's touch listener, and to its selection listener
 * only when the item isn't current.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class OnElementChangedHandler(val editorLayout: EditorViewLayout) :
  (TextItemView, String) -> Unit {
  override fun invoke(obj: TextItemView, id: String) {
    editorLayout.onObjectTouchListener?.invoke(id)
    if (!obj.isCurrent) {
      editorLayout.onDecorationSelectionChanged?.invoke(id)
    }
  }
}
