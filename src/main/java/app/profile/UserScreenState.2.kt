package app.profile

import username.UsernameInput

/**
 * Defaults describe an empty form; both validity flags start as null, not false.
 */
data class UserScreenState(
    val email: String = "",
    val username: String = "",
    val usernameInput: UsernameInput = UsernameInput.Empty,
    val profilePhotoUri: String? = null,
    val coverPhotoUri: String? = null,
    val bio: String = "",
    val bioCharacterLimit: Int = 70,
    val instaUsername: String = "",
    val instaUsernameIsValid: Boolean? = null,
    val socialLink: String = "",
    val socialLinkIsValid: Boolean? = null,
    val changeStatus: Int = 1
)
