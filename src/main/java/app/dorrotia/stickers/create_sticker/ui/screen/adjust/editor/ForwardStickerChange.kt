/*
 * Passes an EditorStickerState change, such as a move or a flip from ImageItemView2, to the
 * layout's onDecorationStateChanged callback when it is set.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState.EditorStickerState

internal class ForwardStickerChange(
    private val editorLayout: EditorViewLayout
) : (EditorStickerState) -> Unit {
    override fun invoke(state: EditorStickerState) {
        editorLayout.onDecorationStateChanged?.invoke(state)
    }
}
