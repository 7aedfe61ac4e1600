/*
 * Pairs full and tiny renditions; both keys are required when decoding.
 */
package app.dorrotia.stickers.gif_api.data.dto

import kotlinx.serialization.Serializable

@Serializable
class MediaDto(
    val gif: MediaTypeDto,
    val tinygif: MediaTypeDto
)
