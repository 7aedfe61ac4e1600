package app.dorrotia.stickers.domain.data.entity.search

import kotlinx.serialization.Serializable

/**
 * Decoding fails without id or name; a missing stickers field becomes an empty list.
 */
@Serializable
data class SearchStickerPack(
    val id: String,
    val name: String,
    val stickers: List<Sticker> = emptyList()
)
