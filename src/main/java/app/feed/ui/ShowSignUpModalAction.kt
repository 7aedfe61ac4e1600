/*
 * Shows the sign-up fragment as a modal over the activity's content. Its arguments carry the MODAL
 * type and a follow message taken from resources, and the transaction goes on the back stack so
 * Back closes the modal.
 */
package app.feed.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.dorrotia.stickers.R
import app.signup.ui.ModalType
import app.signup.ui.SignUpFragment

internal class ShowSignUpModalAction(private val fragment: FeedFragment) : () -> Unit {
    override fun invoke() {
        FeedFragment.Companion
            .run {
                fragment.requireActivity().supportFragmentManager
                    .commit {
                        // The message is resolved from string resources inside the transaction
                        // block, before the fragment is built.
                        val message = fragment.getString(R.string.modal_sign_up_message_follow)
                        add(
                            android.R.id.content,
                            SignUpFragment().apply {
                                arguments = bundleOf(
                                    "modal" to ModalType.MODAL,
                                    "message" to message
                                )
                            },
                            null
                        )
                        addToBackStack(null)
                    }
            }
    }
}
