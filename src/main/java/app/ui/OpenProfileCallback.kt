/*
 * Starts ProfileActivity for the given user id from the fragment; requireContext throws if the
 * fragment is not attached.
 */
package app.ui

import app.profile.ProfileActivity

class OpenProfileCallback(private val fragment: ComposeFragment) : (String) -> Unit {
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
