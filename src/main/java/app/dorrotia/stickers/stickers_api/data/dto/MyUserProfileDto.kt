/*
 * Serializable profile in which every property has a default, so fields missing from the input
 * decode to null, empty lists, false or 0 instead of failing. Note that bio defaults to an empty
 * string, not null.
 */
package app.dorrotia.stickers.stickers_api.data.dto

import kotlinx.serialization.Serializable

@Serializable
class MyUserProfileDto(
    val username: String? = null,
    val profilePhotoPath: String? = null,
    val coverPhotoPath: String? = null,
    val bio: String = "",
    val instagramUsername: String? = null,
    val webLink: String? = null,
    val followers: List<String> = emptyList(),
    val following: List<String> = emptyList(),
    val isAdsFree: Boolean = false,
    val likedPacks: List<String> = emptyList(),
    val credits: Int = 0
)
