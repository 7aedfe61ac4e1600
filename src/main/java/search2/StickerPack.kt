/*
 * Display model for one sticker pack shown in search results.
 */
package search2

data class StickerPack(
    val id: String,
    val name: String,
    val stickerImages: List<String>,
    val size: Int = 30,
    val adds: Int = 0,
    val likes: Int = 0,
)
