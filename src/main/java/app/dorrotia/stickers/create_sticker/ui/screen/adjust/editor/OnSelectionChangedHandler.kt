/*
 * Passes a text item's id on to the editor layout's move listener, if one is set.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class OnSelectionChangedHandler(val editorLayout: EditorViewLayout) :
  (TextItemView, String) -> Unit {
  override fun invoke(item: TextItemView, id: String) {
    editorLayout.onObjectMoveListener?.invoke(id)
  }
}
