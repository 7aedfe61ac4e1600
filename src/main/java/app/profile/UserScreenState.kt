package app.profile

import username.UsernameInput

/**
 * For the two validity flags, null means unchecked, which saving treats as acceptable.
 */
data class UserScreenState(
    val email: String? = null,
    val username: String? = null,
    val usernameInput: UsernameInput? = null,
    val profilePhotoUri: String? = null,
    val coverPhotoUri: String? = null,
    val bio: String? = null,
    val pendingSaves: Int = 0,
    val instaUsername: String = "",
    val instaUsernameIsValid: Boolean? = null,
    val socialLink: String = "",
    val socialLinkIsValid: Boolean? = null,
    val changeStatus: Int = 0
)
