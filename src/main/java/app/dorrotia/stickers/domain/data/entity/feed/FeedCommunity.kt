/*
 * Serializable community entry with an identifier, a name, an integer count, a color id and its
 * own list of FeedSticker items.
 */
package app.dorrotia.stickers.domain.data.entity.feed

import kotlinx.serialization.Serializable

@Serializable
data class FeedCommunity(
    val identifier: String,
    val name: String,
    val count: Int,
    val colorId: Int,
    val stickers: List<FeedSticker>,
)
