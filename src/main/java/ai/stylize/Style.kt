/*
 * Data record for a style: its id, image URL and name.
 */
package ai.stylize

data class Style(
    val id: String,
    val imageUrl: String,
    val name: String,
) {
    override fun toString(): String {
        return "Style(id=$id, imageUrl=$imageUrl, name=$name)"
    }
}
