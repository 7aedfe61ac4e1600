/*
 * Decodes one sticker of a pack; imagePath has no default, so its key must be present.
 */
package app.dorrotia.stickers.domain.data.entity.likes

import kotlinx.serialization.Serializable

@Serializable
data class Sticker(
    val imagePath: String
)
