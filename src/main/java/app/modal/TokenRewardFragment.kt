/*
 * A full-screen fragment that hosts TokenRewardScreen in a ComposeView. Choosing a product opens a
 * paywall fragment over it, and dismissing it pops the back stack. Both callbacks hold this
 * fragment and reach its injected members.
 */
package app.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.ads.AdProviderFactory
import app.dorrotia.stickers.R
import app.paywall.contract.PaywallFactory
import app.reward.TokenRewardScreen
import org.koin.android.ext.android.inject

class TokenRewardFragment : Fragment() {

    /**
     * Internal so that OpenStickerPackFragment can build paywalls. The lazy injection uses NONE,
     * so it must be first read on one thread, which here is the main thread.
     */
    internal val stickerService: PaywallFactory by inject(mode = LazyThreadSafetyMode.NONE)

    private val viewModel: AdProviderFactory by inject(mode = LazyThreadSafetyMode.NONE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, so it ends with
        // the fragment's view and not only with its window detach.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        // Added over the feed as a full screen: it hides what lies beneath and takes its taps.
        setBackgroundResource(R.color.color_white)
        isClickable = true

        setContent {
            TokenRewardScreen(
                viewModel,
                onProductSelected = OpenStickerPackFragment(this@TokenRewardFragment),
                onDismiss = NavigateBackAction(this@TokenRewardFragment)
            )
        }
    }
}
