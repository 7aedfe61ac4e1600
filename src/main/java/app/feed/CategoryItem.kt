/*
 * Value holder for a category entry; only the name may be null.
 */
package app.feed

data class CategoryItem(
    val id: String,
    val name: String?,
    val imageUrl: String,
    val colorId: Int,
)
