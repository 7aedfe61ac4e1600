package app.dorrotia.stickers.domain.data.entity.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A data class for sticker pack results
 *
 * @property stickerPacks A (potentially empty) list of sticker packs
 * @property trending A (potentially empty) list of trending sticker packs
 * @property pageToken A string token to perform the next query
 */
@Serializable
data class StickerPackSearchResponse(
    @SerialName("results")
    val stickerPacks: List<SearchStickerPack> = emptyList(),
    val trending: List<SearchStickerPack> = emptyList(),
    @SerialName("nextPageQuery")
    val pageToken: String? = null,
    val queryId: String? = null,
)
