/*
 * Holds one sticker pack decoded with kotlinx.serialization: the JSON key "identifier" fills id, a
 * missing stickers list decodes as empty, and count is required.
 */
package app.dorrotia.stickers.domain.data.entity.latest_stickers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class LatestStickerPack(
    @SerialName("identifier") public val id: String,
    public val name: String,
    public val stickers: List<Sticker> = emptyList(),
    public val count: Int
)
