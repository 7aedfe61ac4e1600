/*
 * One sticker pack as listed, with size defaulting to 30.
 */
package app.backnav

data class StickerPack(
    val id: String,
    val name: String,
    val stickerImages: List<String>,
    val count: Int,
    val size: Int = 30,
)
