/*
 * Opens the profile screen for a user id, starting the activity from the hosting fragment. The
 * fragment must be attached, because requireContext throws otherwise.
 */
package signup

import app.profile.ProfileActivity

class OpenProfileAction(private val fragment: ComposeHostFragment) : (String) -> Unit {
    override fun invoke(userId: String) {
        fragment.startActivity(
            ProfileActivity.createIntent(
                fragment.requireContext(),
                userId,
                null,
                null,
                null
            )
        )
    }
}
