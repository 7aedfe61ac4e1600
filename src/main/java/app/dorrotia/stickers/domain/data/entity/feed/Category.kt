/*
 * Serializable category with a default name, a map of further names keyed by string, an image path
 * and a color id.
 */
package app.dorrotia.stickers.domain.data.entity.feed

import kotlinx.serialization.Serializable

@Serializable
data class Category(
    val id: String,
    val defaultName: String,
    val names: HashMap<String, String>,
    val imagePath: String,
    val colorId: Int,
)
