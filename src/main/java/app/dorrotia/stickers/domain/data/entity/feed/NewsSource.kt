/*
 * Serializable sealed hierarchy for a feed item's source; each subclass's serial name is written
 * as the type discriminator.
 */
package app.dorrotia.stickers.domain.data.entity.feed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class NewsSource {
    @Serializable
    @SerialName("Decoration")
    data class Decoration(
        val id: String,
        val imagePath: String,
    ) : NewsSource()

    @Serializable
    @SerialName("StickerPack")
    data class StickerPack(
        val identifier: String,
        val imagePath: String,
    ) : NewsSource()

    @Serializable
    object Unknown : NewsSource()
}
