/*
 * Thumbnail dimensions together with its url and previewUrl strings.
 */
package app.search.model

class Thumbnail (
    val width: Int,
    val height: Int,
    val url: String,
    val previewUrl: String
)
