/*
 * Serializable category entry holding an id, a name, an image URL and a color id.
 */
package app.dorrotia.stickers.app.ui.screen.categories

import kotlinx.serialization.Serializable

@Serializable
data class ItemData(
    val id: String,
    val name: String,
    val imageUrl: String,
    val colorId: Int,
)
