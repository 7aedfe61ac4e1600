/*
 * Serializable creator profile whose avatar and cover URLs default to null when absent.
 */
package app.dorrotia.stickers.domain.data.entity.feed_new

import kotlinx.serialization.Serializable

@Serializable
data class Creator(
    val userId: String,
    val username: String,
    val userAvatarUrl: String? = null,
    val coverPhotoUrl: String? = null,
)
