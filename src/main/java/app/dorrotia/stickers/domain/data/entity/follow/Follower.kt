/*
 * Serializable record of one follower: only id is required, and username and photo path default to
 * null when missing.
 */
package app.dorrotia.stickers.domain.data.entity.follow

import kotlinx.serialization.Serializable

@Serializable
data class Follower(
    val id: String,
    val username: String? = null,
    val profilePhotoPath: String? = null
)
