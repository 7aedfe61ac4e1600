/*
 * Serializable sticker entry inside FeedPack that carries only an image path.
 */
package app.dorrotia.stickers.domain.data.entity.feed

import kotlinx.serialization.Serializable

@Serializable
data class FeedSticker(
    val imagePath: String
)
