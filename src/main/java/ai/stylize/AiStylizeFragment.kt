/*
 * Hosts the AI stylize screen as a Compose view inside a fragment and maps its three callbacks to
 * fragment actions. onCreateView builds the ComposeView and gives StylizeContent three lambdas.
 * Selecting an image or going back pops this fragment from the parent manager and then posts a
 * fragment result. Retry shows a bottom-sheet paywall dialog built by the injected PaywallFactory.
 */
package ai.stylize

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ui.button.ThemedContent
import androidx.fragment.app.DialogFragment
import app.paywall.contract.PaywallFactory
import org.koin.android.ext.android.inject

class AiStylizeFragment : Fragment() {
  /**
   * Resolved lazily on first access without locking; the shown code reads it only from the retry
   * callback.
   */
  private val viewModel: PaywallFactory by inject(mode = LazyThreadSafetyMode.NONE)
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val applicationContext: Context = requireContext()
    val composeView = ComposeView(applicationContext)
    // Gives the view an id that other generated ids will not reuse.
    composeView.setId(View.generateViewId())
    // Disposes the composition when the view tree's lifecycle is destroyed, so it is released
    // along with the fragment's view.
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    composeView.setContent {
        // Both exits post under the same key "rq-ai-stylize". A selection stores the image URI
        // string under that key, while back sends an empty Bundle, so a listener can tell them
        // apart by whether the key is present.
        StylizeContent(onSelect = { imageUri ->
            getParentFragmentManager().popBackStack()
            getParentFragmentManager().setFragmentResult("rq-ai-stylize", bundleOf("rq-ai-stylize" to imageUri))
        }, onBack = {
            getParentFragmentManager().popBackStack()
            getParentFragmentManager().setFragmentResult("rq-ai-stylize", Bundle())
        }, onRetry = {
            (viewModel.createBottomSheetPaywall() as DialogFragment).show(getParentFragmentManager(), null)
        })
    }
    return composeView
  }

  @Composable
  fun StylizeContent(
    onSelect: (String) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
  ) {
    // Applies the app theme and a Material Surface around the screen.
    ThemedContent(content = {
        Surface(content = {
            AIStylizeScreen(onSelect, onBack, onRetry)
        })
    })
  }
}
