/*
 * Serializable result of an image generation, holding the image strings, a status text, the
 * generation id and a float ratio.
 */
package app.dorrotia.stickers.domain.data.entity.editor

import kotlinx.serialization.Serializable

@Serializable
data class AIImageResponse(
    val images: List<String>,
    val status: String,
    val generationId: String,
    val ratio: Float,
)
