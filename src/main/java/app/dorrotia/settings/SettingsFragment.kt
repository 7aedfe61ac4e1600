/*
 * Hosts the settings UI in a fragment by returning a ComposeView that renders SettingsScreen
 * inside ThemedContent and a Surface. The back callback pops the activity's fragment back stack.
 * It is remembered with the fragment as its key, so recompositions reuse the same lambda instance.
 */
package app.dorrotia.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.ui.button.ThemedContent

class SettingsFragment : Fragment() {

	@Composable
	private fun renderContent(onBackClick: () -> Unit) {
		ThemedContent {
			Surface {
				SettingsScreen(onBackClick)
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		return ComposeView(requireContext()).apply {
			// Keeps the composition alive until the fragment's view tree lifecycle is destroyed,
			// then disposes it.
			setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
			setContent {
				// The back handler is kept across recompositions for this fragment
				remember(this@SettingsFragment) {
					{ requireActivity().supportFragmentManager.popBackStack() }
				}.run {
					renderContent(onBackClick = this)
				}
			}
		}
	}
}
