/*
 * Hosts a Compose screen inside a fragment: onCreateView returns a ComposeView whose content
 * builds three fragment-bound callbacks and hands them, inside ThemedContent, to ScaffoldLambda,
 * which puts ScreenLambda on a Surface and so reaches FollowersScreen.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.ui.button.ThemedContent

class ComposeFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.Default)
            setContent {
                // Inside apply, this is the ComposeView, so the fragment is named explicitly; it
                // is both the remember key and the target of each action.
                val fragment = this@ComposeFragment
                // Each callback is created once and kept until the fragment changes.
                val onBack = remember(fragment) { PopBackStackAction(fragment) }
                val onSignUp = remember(fragment) { ShowSignUpModalAction(fragment) }
                val onOpenProfile = remember(fragment) { OpenProfileCallback(fragment) }
                // Callbacks go out as back, sign-up, open profile.
                ThemedContent { ScaffoldLambda(onBack, onSignUp, onOpenProfile)() }
            }
        }
    }
}
