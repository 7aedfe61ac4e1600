/*
 * Forwards an EditorImageState change to the layout's onDecorationStateChanged callback, and does
 * nothing while that callback is null.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState.EditorImageState

internal class ForwardTextChange(
    private val editorLayout: EditorViewLayout
) : (EditorImageState) -> Unit {
    override fun invoke(state: EditorImageState) {
        editorLayout.onDecorationStateChanged?.invoke(state)
    }
}
