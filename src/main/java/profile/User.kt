/*
 * Immutable profile record in which only id is required; every other field defaults to null, zero
 * or false, and copy() yields updated variants.
 */
package profile

data class User(
    val id: String,
    val username: String? = null,
    val avatarPhotoUri: String? = null,
    val coverPhotoUri: String? = null,
    val bio: String? = null,
    val description: String? = null,
    val instaUsername: String? = null,
    val webLink: String? = null,
    val followers: Int = 0,
    val following: Int = 0,
    val packs: Int = 0,

    val followedByMe: Boolean = false,
    val followProcessing: Boolean = false,
    val isMe: Boolean = false
)
