/*
 * Titled section of GIF media; items may be null and are exposed as a read-only List.
 */
package app.search.model

class Section2 (
    val id: String,
    val title: String,
    items: ArrayList<GifMedia>?
) {
    val items: List<GifMedia>? = items
}
