/*
 * Fills the edit screen from a user. Email and profile fields go into a new UserScreenState, which
 * replaces any edits in progress. The username is marked Valid without a check.
 */
package app.profile

import app.user.User
import app.user.instagramUsername
import app.user.webUrl
import username.UsernameInput
import kotlinx.coroutines.flow.FlowCollector

class UserDataCollector(
    val viewModel: EditProfileViewModel,
) : FlowCollector<User> {
    override suspend fun emit(value: User) {
        // Requires a non-null email, because the `!!` throws otherwise.
        val email = value.email!!
        val profile = value.profile
        // A missing username, Instagram name or web URL becomes an empty string, while the photo
        // paths and bio pass through unchanged.
        val username = profile.username.orEmpty()
        val profilePhotoUri = profile.profilePhotoPath
        val coverPhotoUri = profile.coverPhotoPath
        val bio = profile.bio
        val instaUsername = profile.instagramUsername.orEmpty()
        val webUrl = profile.webUrl.orEmpty()
        viewModel.setUiState(
            UserScreenState(
                email, username,
                usernameInput = UsernameInput.Valid,
                profilePhotoUri,
                coverPhotoUri,
                bio,
                instaUsername = instaUsername,
                socialLink = webUrl,
            )
        )
    }
}
