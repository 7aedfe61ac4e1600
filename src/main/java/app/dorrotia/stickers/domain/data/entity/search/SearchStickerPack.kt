package app.dorrotia.stickers.domain.data.entity.search

import kotlinx.serialization.Serializable

/**
 * Decoding fails without id or name; a missing stickers field becomes an empty list, a missing
 * count 0.
 */
@Serializable
data class SearchStickerPack(
    val id: String,
    val name: String,
    val stickers: List<Sticker> = emptyList(),
    val addPackCount: Int = 0,
    val likes: Int = 0,
)
