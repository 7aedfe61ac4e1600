/*
 * Decodes one sticker pack; the JSON key "identifier" fills id.
 */
package app.dorrotia.stickers.domain.data.entity.likes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikedStickerPack(
    @SerialName("identifier")
    val id: String,
    val name: String,
    val viewCount: Int? = null,
    val downloadCount: Int? = null,
    val likesCount: Int? = null,
    val stickers: List<Sticker> = emptyList()
)
