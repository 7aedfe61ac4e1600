package search2

/**
 * When not given, size defaults to 30.
 */
internal data class StickerPack(
    val id: String,
    val name: String,
    val stickerImages: List<String>,
    val size: Int = 30
)
