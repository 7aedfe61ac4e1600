/*
 * Shows sign-up as a modal by adding a SignUpFragment over the activity's content view; the
 * transaction goes on the back stack, so a back press removes it.
 */
package app.ui

import androidx.core.os.bundleOf
import app.dorrotia.stickers.R
import app.signup.ui.ModalType
import app.signup.ui.SignUpFragment

class ShowSignUpModalAction(private val fragment: ComposeFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().supportFragmentManager.beginTransaction()
            .add(
                android.R.id.content,
                SignUpFragment().apply {
                    // The arguments select the modal type and the follow-specific sign-up message.
                    arguments = bundleOf(
                        "modal" to ModalType.MODAL,
                        "message" to fragment.getString(R.string.modal_sign_up_message_follow),
                    )
                }
            )
            .addToBackStack(null)
            .commit()
    }
}
