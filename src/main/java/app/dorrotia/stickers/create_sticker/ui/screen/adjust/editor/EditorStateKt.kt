package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

// Returns a copy of the state; nested image and text states are copied as well.
internal fun EditorState.resetTransform() = when (this) {

    is EditorState.EditorImageState -> copy(
        state = ImageState(
            imageData = state.imageData,
            imageMainUrl = state.imageMainUrl,
            imageKey = state.imageKey
        )
    )

    is EditorState.EditorStickerState -> copy()

    is EditorState.EditorEmojiState -> copy()

    is EditorState.EditorTextState -> copy(
        state = state.copy()
    )
}
