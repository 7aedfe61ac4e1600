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
import dialogs.DialogFactory
import org.koin.android.ext.android.inject

class AiStylizeFragment : Fragment() {
  /**
   * NONE mode resolves lazily without synchronization, so first access must not race across
   * threads.
   */
  private val viewModel: DialogFactory by inject(mode = LazyThreadSafetyMode.NONE)
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val applicationContext: Context = requireContext()
    val composeView = ComposeView(applicationContext)
    // A generated id keeps this ComposeView from colliding with other view ids in the hierarchy.
    composeView.setId(View.generateViewId())
    composeView.setViewCompositionStrategy(ViewCompositionStrategy.a_2)
    composeView.setContent {
        // Select and back both deliver a result under "rq-ai-stylize"; select carries the image
        // URI, back an empty Bundle.
        StylizeContent(onSelect = { imageUri ->
            androidx.appcompat.widget.n_2.w(this).S()
            androidx.appcompat.widget.n_2.w(this).f0(bundleOf("rq-ai-stylize" to imageUri), "rq-ai-stylize")
        }, onBack = {
            androidx.appcompat.widget.n_2.w(this).S()
            androidx.appcompat.widget.n_2.w(this).f0(Bundle(), "rq-ai-stylize")
        }, onRetry = {
            viewModel.createDialog().show(getParentFragmentManager(), null)
        })
    }
    return composeView
  }

  /**
   * Wraps the screen in ThemedContent and a Surface, passing the three callbacks through
   * unchanged.
   */
  @Composable
  fun StylizeContent(
    onSelect: (String) -> Unit,
    onBack: () -> Unit,
    onRetry: () -> Unit,
  ) {
    ThemedContent(content = {
        Surface(content = {
            StylizeScreen(onSelect, onBack, onRetry)
        })
    })
  }
}
