/*
 * Serializable feed category; names and color may be left out of the input and then fall back to
 * their defaults.
 */
package app.dorrotia.stickers.domain.data.entity.feed_new

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val id: String,
    val names: Map<String, String> = emptyMap(),
    val defaultName: String,
    val imagePath: String,
    val color: String = "#FFFFFF"
)
