package app.packdetail

/**
 * Both photo URLs may be null. The id and username are always present.
 */
data class User(
    val id: String,
    val username: String,
    val profilePhotoUrl: String?,
    val coverPhotoUrl: String?,
)

/** The name the pack detail classes use for this user. */
typealias UserProfile = User
