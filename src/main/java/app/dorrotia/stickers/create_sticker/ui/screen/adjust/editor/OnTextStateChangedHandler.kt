/*
 * Hands a changed text state to the editor layout's decoration-state listener, and does nothing
 * while none is set.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

internal class OnTextStateChangedHandler(val editorLayout: EditorViewLayout) :
  (EditorState.EditorTextState) -> Unit {
  override fun invoke(state: EditorState.EditorTextState) {
    editorLayout.onDecorationStateChanged?.invoke(state)
  }
}
