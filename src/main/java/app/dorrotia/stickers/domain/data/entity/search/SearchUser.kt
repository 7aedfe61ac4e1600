/*
 * Holds one user decoded from a search result; only id is required.
 */
package app.dorrotia.stickers.domain.data.entity.search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing username or photo paths decode as null.
 */
@Serializable
data class SearchUser(
    val id: String,
    val username: String? = null,
    @SerialName("profilePhotoPath")
    val userAvatarUrl: String? = null,
    @SerialName("coverPhotoPath")
    val coverPhotoUrl: String? = null
)
