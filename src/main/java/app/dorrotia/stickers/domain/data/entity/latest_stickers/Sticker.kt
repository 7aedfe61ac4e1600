/*
 * Holds one sticker, decoded from a JSON object whose only field is the imagePath string.
 */
package app.dorrotia.stickers.domain.data.entity.latest_stickers

import kotlinx.serialization.Serializable

@Serializable
public data class Sticker(
    public val imagePath: String
)
