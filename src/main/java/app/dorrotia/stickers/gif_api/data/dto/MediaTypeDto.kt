/*
 * Rendition links plus dims, decoded from a JSON integer array.
 */
package app.dorrotia.stickers.gif_api.data.dto

import kotlinx.serialization.Serializable

@Serializable
class MediaTypeDto(
    val url: String,
    val preview: String,
    val dims: IntArray
)
