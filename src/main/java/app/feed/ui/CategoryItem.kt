/*
 * Immutable category value; as a data class, equality and copy cover all five fields.
 */
package app.feed.ui

data class CategoryItem(
    val id: String,
    val names: Map<String, String>,
    val defaultName: String,
    val imageUrl: String,
    val color: String,
)
