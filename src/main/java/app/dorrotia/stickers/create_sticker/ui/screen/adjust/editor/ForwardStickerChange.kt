package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

/**
 * Forwards sticker state changes to the decoration listener, if one is set.
 */
class ForwardStickerChange(
    private val editorLayout: EditorViewLayout
) : (EditorStickerState) -> Unit {
    override fun invoke(state: EditorStickerState) {
        editorLayout.onDecorationStateChanged?.invoke(state)
    }
}
