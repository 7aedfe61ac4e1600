/*
 * Describes a sticker image and its emojis, with createdAt converted by FirebaseDateSerializer.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class Sticker(
    val imagePath: String,
    val emojis: List<String>,
    @Serializable(with = FirebaseDateSerializer::class) val createdAt: Date?,
)
