/*
 * Decoded search result item whose media list holds its renditions.
 */
package app.dorrotia.stickers.gif_api.data.dto

import kotlinx.serialization.Serializable

@Serializable
class GifDto(
    val id: String,
    val title: String,
    val media: List<MediaDto>
)
