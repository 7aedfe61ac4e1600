/*
 * Plain value holder for a sticker pack's identity, counts and stickers.
 */
package profile

data class StickerPack(
    val id: String, val name: String, val count: Int, val size: Int, val stickers: List<Sticker>
)
