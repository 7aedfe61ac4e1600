/*
 * Passes an image item's id on to the editor layout's move listener, if one is set.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class OnStateIdChangedHandler(val editorLayout: EditorViewLayout) :
  (ImageItemView2, String) -> Unit {
  override fun invoke(item: ImageItemView2, id: String) {
    editorLayout.onObjectMoveListener?.invoke(id)
  }
}
