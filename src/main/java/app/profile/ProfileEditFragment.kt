/*
 * Shows Compose content in a fragment, handing ScaffoldContentSlot an action that pops the back
 * stack.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.profile.ScaffoldContentSlot

class ProfileEditFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the destruction of the view tree's lifecycle,
            // not to the fragment object.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val fragment = this@ProfileEditFragment
                // Keying remember on the fragment keeps one action instance across recompositions.
                ScaffoldContentSlot(remember(fragment) { PopBackStackAction(fragment) })()
            }
        }
}
