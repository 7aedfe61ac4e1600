/*
 * Holds one sticker pack shown inside a pack group row.
 */
package app.feed

data class PackItem(
    val id: String,
    val name: String,
    val count: Int,
    val imageUrl: String,
    val colorId: Int?
)
