package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

/**
 * Forwards emoji state changes to the layout's decoration listener, if one is set.
 */
class ForwardImageChange(
    private val editorLayout: EditorViewLayout
) : (EditorEmojiState) -> Unit {
    override fun invoke(state: EditorEmojiState) {
        editorLayout.onDecorationStateChanged?.invoke(state)
    }
}
