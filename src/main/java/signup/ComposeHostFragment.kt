/*
 * Hosts the sign-up Compose UI in a fragment: the returned ComposeView builds a SignUpScreen with
 * three callbacks and invokes it. Close and submit both run PopBackStackAction on this fragment,
 * and the action stacks a SignUpFragment modal over the activity.
 */
package signup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.dorrotia.stickers.R
import app.signup.ui.ModalType
import app.signup.ui.SignUpFragment

class ComposeHostFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view detaches from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // The trailing () runs SignUpScreen's composable invoke, and onSubmit drops the
                // submitted string.
                SignUpScreen(
                    onClose = PopBackStackAction(this@ComposeHostFragment),
                    onSubmit = {
                        PopBackStackAction(this@ComposeHostFragment)()
                    },
                    onAction = {
                        // Shows the sign-up modal on top of the activity content
                        val fragmentManager = requireActivity().supportFragmentManager
                        fragmentManager.commit {
                            val message = getString(R.string.modal_sign_up_message_follow)
                            val fragment = SignUpFragment()
                            fragment.arguments = bundleOf(
                                "modal" to ModalType.MODAL,
                                "message" to message
                            )
                            // Uses the activity's manager and android.R.id.content, so the modal
                            // covers the whole screen, and its back stack entry lets back remove
                            // it.
                            add(android.R.id.content, fragment)
                            addToBackStack(null)
                        }
                    }
                )()
            }
        }
    }
}
