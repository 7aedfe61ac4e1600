/*
 * Wraps a decoded reply; kotlinx.serialization reads its pack list from the JSON key "packs".
 */
package app.dorrotia.stickers.domain.data.entity.likes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LikedPacksResponse(
    @SerialName("packs")
    val stickerPacks: List<LikedStickerPack>
)
