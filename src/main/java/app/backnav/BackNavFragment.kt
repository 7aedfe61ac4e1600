/*
 * Hosts the trending sticker packs screen in a Compose view and wires its pack-click and
 * back-click callbacks to activity navigation. Back presses reach BackToHomeCallback through the
 * activity's dispatcher. Pack clicks build an intent from an AppStartup that is resolved from Koin
 * on first use.
 */
package app.backnav

import android.content.ComponentCallbacks
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import startup.AppStartup
import org.koin.android.ext.android.getKoin

class BackNavFragment : Fragment() {
    /**
     * Resolved on first read without locking, so it must be read from only one thread;
     * StartActivityLambda reads it on each pack click.
     */
    val navigator = lazy(
        mode = LazyThreadSafetyMode.NONE,
        initializer = NavigatorInitializer(this)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(
        context = requireContext()
    ).apply {
        id = View.generateViewId()

        // Keeps the composition alive until the view tree's lifecycle is destroyed, rather than
        // disposing it when the view detaches.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            val localContext = LocalContext.current
            val localLifecycleOwner = LocalLifecycleOwner.current
            val localOnBackPressedDispatcherOwner = LocalOnBackPressedDispatcherOwner.current

            // The callback is tied to the local lifecycle owner, so the dispatcher drops it when
            // that lifecycle is destroyed; with no dispatcher owner, no callback is added.
            localOnBackPressedDispatcherOwner?.onBackPressedDispatcher?.let { onBackPressedDispatcher ->
                onBackPressedDispatcher.addCallback(
                    localLifecycleOwner,
                    onBackPressed = BackToHomeCallback(
                        fragment = this@BackNavFragment,
                        context = localContext
                    )
                )
            }

            TrendingStickerPacksScreen(
                onNavigateToStickerPack = StartActivityLambda(
                    fragment = this@BackNavFragment
                ),
                onBackClick = OnBackPressedLambda(
                    owner = localOnBackPressedDispatcherOwner
                )
            )
        }
    }

    private class NavigatorInitializer(
        private val callbacks: ComponentCallbacks
    ) : Function0<AppStartup> {
        override fun invoke(): AppStartup {
            return callbacks.getKoin().get()
        }
    }
}
