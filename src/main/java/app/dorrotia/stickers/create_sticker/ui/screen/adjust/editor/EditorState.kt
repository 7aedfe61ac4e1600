/*
 * Describes the items placed in the adjust editor as a closed set of immutable data classes, each
 * with an id plus a position, rotation and single uniform scale. ImageItemView copies an
 * EditorImageState into its own transform and publishes changed copies back.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

/**
 * Each subclass overrides id, so the id is part of every data class's equals, hashCode and copy.
 */
internal sealed class EditorState(open val id: String) {

    data class EditorImageState(
        override val id: String,
        val state: ImageState,
        val posX: Float,
        val posY: Float,
        val rotation: Float,
        val scale: Float
    ) : EditorState(id)

    data class EditorStickerState(
        override val id: String,
        val uri: String,
        val flipped: Boolean,
        val posX: Float,
        val posY: Float,
        val rotation: Float,
        val scale: Float
    ) : EditorState(id)

    data class EditorEmojiState(
        override val id: String,
        val emojiCode: String,
        val flipped: Boolean,
        val posX: Float,
        val posY: Float,
        val rotation: Float,
        val scale: Float
    ) : EditorState(id)

    data class EditorTextState(
        override val id: String,
        val state: TextState,
        val posX: Float,
        val posY: Float,
        val rotation: Float,
        val scale: Float
    ) : EditorState(id)
}
