package app.model

/**
 * Where a new sticker comes from: the "source" extra of CreateStickerActivity. The create flow's
 * first screen (PickerViewModel) picks its picker from it; AIImage allows one sticker only.
 */
enum class StickerSource {
    Image, Gif, Empty, AnimatedGallery, AIImage, AnimatedGif,
}
