/*
 * A serializable user suggestion for the timeline; only userId is required, and the name, avatar
 * and cover photo default to null.
 */
package app.dorrotia.stickers.domain.data.entity.timeline

import kotlinx.serialization.Serializable

@Serializable
data class SuggestedUser(
    val userId: String,
    val username: String? = null,
    val userAvatarUrl: String? = null,
    val coverPhotoUrl: String? = null
)
