/*
 * Value holder for a community entry; no field here is nullable.
 */
package app.feed

data class CommunityItem(
    val identifier: String,
    val name: String,
    val count: Int,
    val colorId: Int,
    val imageUrl: String,
)
