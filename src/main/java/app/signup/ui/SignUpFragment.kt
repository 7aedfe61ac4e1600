/*
 * Hosts the Compose sign-in screen in a Fragment and decides how to leave it. On success it shows
 * a toast first. After either outcome it finishes the activity when that activity is a
 * RootActivity, and otherwise pops the activity's fragment back stack.
 */
package app.signup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.dorrotia.stickers.R
import app.dorrotia.stickers.auth.ui.screen.root.RootActivity

class SignUpFragment : Fragment() {

    companion object {
        const val requestCode: Int = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        val composeView = ComposeView(context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so a view
            // recreated by a later onCreateView starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                // Both callbacks call requireActivity at the moment they run, so they must fire
                // while the fragment is attached; otherwise requireActivity throws
                // IllegalStateException.
                SignInScreenHost.SignInScreen(
                    onSuccess = {
                        Toast.makeText(requireContext(), this@apply.context.getString(R.string.screen_auth_message_sign_in_success), Toast.LENGTH_SHORT).show()
                        requestCode
                        val isRootActivity = requireActivity() is RootActivity
                        val baseActivity = requireActivity()
                        if (isRootActivity) {
                            // finish ends the whole activity, not just this fragment.
                            baseActivity.finish()
                        } else {
                            // popBackStack is asynchronous and does nothing when the back stack is
                            // empty.
                            baseActivity.supportFragmentManager.popBackStack()
                        }
                    },
                    onCancel = {
                        requestCode
                        val isRootActivity = requireActivity() is RootActivity
                        val baseActivity = requireActivity()
                        if (isRootActivity) {
                            baseActivity.finish()
                        } else {
                            baseActivity.supportFragmentManager.popBackStack()
                        }
                    }
                )
            }
        }
        return composeView
    }
}
