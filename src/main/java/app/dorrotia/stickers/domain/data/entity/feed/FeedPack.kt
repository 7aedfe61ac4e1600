/*
 * Serializable sticker pack that holds its FeedSticker list; an absent colorId decodes as null.
 */
package app.dorrotia.stickers.domain.data.entity.feed

import kotlinx.serialization.Serializable

@Serializable
data class FeedPack(
    val identifier: String,
    val name: String,
    val count: Int,
    val colorId: Int? = null,
    val stickers: List<FeedSticker>
)
