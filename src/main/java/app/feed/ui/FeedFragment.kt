package app.feed.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.paywall.contract.PaywallFactory
import app.ui.factory.ScreenFactory
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import search.SearchFragmentFactory
import startup.AppStartup

/**
 * Hosts the Compose feed (FeedScreenLambda). Without arguments it is the Explore page; with
 * "arg-category-id" (OpenCategoryAction) it shows that category, which FeedViewModel reads from
 * the arguments.
 */
class FeedFragment : Fragment() {

    /** Opens packs (OpenStickerAction). */
    val configService: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE) { get<AppStartup>() }

    /** Opens creators' profiles (OpenProfileAction). */
    val userService: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE) { get<AppStartup>() }

    /** Paywall and token screens (ProductSelectAction, OpenParentFeedAction). */
    val purchaseService: Lazy<PaywallFactory> = inject()

    /** The search screen (FeedFragmentReplacer). */
    val screenFactory: ScreenFactory = SearchFragmentFactory()

    // The search tooltip belongs to the root feed only; the credits hint is shown on none.
    val isLoading: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) { arguments?.getString(ARG_CATEGORY_ID) == null }
    val isRefreshing: Lazy<Boolean> = lazy(LazyThreadSafetyMode.NONE) { false }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { FeedScreenLambda(this@FeedFragment)() }
        }

    companion object {
        const val ARG_CATEGORY_ID = "arg-category-id"
    }
}
