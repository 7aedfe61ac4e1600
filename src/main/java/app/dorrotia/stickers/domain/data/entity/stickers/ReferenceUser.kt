/*
 * Identifies a user by a required id; username and photo paths may be absent.
 */
package app.dorrotia.stickers.domain.data.entity.stickers

import kotlinx.serialization.Serializable

@Serializable
data class ReferenceUser(
    val id: String,
    val username: String? = null,
    val profilePhotoPath: String? = null,
    val coverPhotoPath: String? = null,
)
