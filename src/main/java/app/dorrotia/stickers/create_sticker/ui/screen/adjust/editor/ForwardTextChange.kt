package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

/**
 * Forwards EditorImageState changes to the decoration listener, if one is set.
 */
class ForwardTextChange(
    private val editorLayout: EditorViewLayout
) : (EditorImageState) -> Unit {
    override fun invoke(state: EditorImageState) {
        editorLayout.onDecorationStateChanged?.invoke(state)
    }
}
