/*
 * Serializable description of one style: its id, image URL and name.
 */
package app.dorrotia.stickers.domain.data.entity.config

import kotlinx.serialization.Serializable

@Serializable
data class StyleConfig(
    val id: String,
    val imageUrl: String,
    val name: String
)
