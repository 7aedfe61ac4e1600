/*
 * Profile data with a default for every field, so UserProfile() has no username, photos, links,
 * followers or liked packs, zero tokens and ads not removed.
 */
package app.user

data class UserProfile(
    val username: String? = null,
    val profilePhotoPath: String? = null,
    val coverPhotoPath: String? = null,
    val bio: String = "",
    val socialLinks: List<SocialLink> = emptyList(),
    val followers: List<String> = emptyList(),
    val following: List<String> = emptyList(),
    val isAdsFree: Boolean = false,
    val likedPacks: List<String> = emptyList(),
    val tokens: Int = 0,
)
