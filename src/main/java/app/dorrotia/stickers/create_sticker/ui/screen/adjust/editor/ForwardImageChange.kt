/*
 * Passes an EditorEmojiState change on to the layout's onDecorationStateChanged callback, and does
 * nothing while that callback is null.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState.EditorEmojiState

internal class ForwardImageChange(
    private val editorLayout: EditorViewLayout
) : (EditorEmojiState) -> Unit {
    override fun invoke(state: EditorEmojiState) {
        editorLayout.onDecorationStateChanged?.invoke(state)
    }
}
