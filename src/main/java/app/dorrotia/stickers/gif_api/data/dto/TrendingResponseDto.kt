package app.dorrotia.stickers.gif_api.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The answer to a trending request: the GIFs and the key of the next page.
 */
@Serializable
class TrendingResponseDto(
    val results: List<GifDto>,
    @SerialName("next")
    val nextPageKey: String? = null
)
