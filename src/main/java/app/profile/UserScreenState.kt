package app.profile

import username.UsernameInput

/**
 * Defaults describe an empty form. For the two validity flags, null means unchecked, which saving
 * treats as acceptable.
 */
data class UserScreenState(
    val email: String = "",
    val username: String = "",
    val usernameInput: UsernameInput = UsernameInput.Empty,
    val profilePhotoUri: String? = null,
    val coverPhotoUri: String? = null,
    val bio: String = "",
    val bioCharacterLimit: Int = 70,
    val pendingSaves: Int = 0,
    val instaUsername: String = "",
    val instaUsernameIsValid: Boolean? = null,
    val socialLink: String = "",
    val socialLinkIsValid: Boolean? = null,
    val changeStatus: Int = ChangeStatus.NO_CHANGE
)
