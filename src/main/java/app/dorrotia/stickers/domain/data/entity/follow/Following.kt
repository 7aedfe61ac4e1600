/*
 * Serializable record of one followed account: id is required, and username and photo path default
 * to null.
 */
package app.dorrotia.stickers.domain.data.entity.follow

import kotlinx.serialization.Serializable

@Serializable
data class Following(
    val id: String,
    val username: String? = null,
    val profilePhotoPath: String? = null
)
