/*
 * Holds the fields of a user's profile that are shown publicly, keyed by the user's id.
 */
package app.user

data class PublicUserProfile(
    val id: String,
    val username: String?,
    val profilePhotoPath: String?,
    val coverPhotoPath: String?,
    val bio: String,
    val socialLinks: List<SocialLink>,
    val followers: List<String>,
    val following: List<String>
)
