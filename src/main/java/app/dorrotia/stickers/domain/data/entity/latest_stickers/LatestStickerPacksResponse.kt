/*
 * Wraps one page of packs: an absent "packs" key gives an empty list, and an absent
 * "nextPageToken" leaves pageToken null.
 */
package app.dorrotia.stickers.domain.data.entity.latest_stickers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class LatestStickerPacksResponse(
    @SerialName("packs") public val stickerPacks: List<LatestStickerPack> = emptyList(),
    @SerialName("nextPageToken") public val pageToken: String? = null
)
