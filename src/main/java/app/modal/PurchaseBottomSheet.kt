/*
 * Bottom-sheet dialog whose UI is the Compose PurchaseScreen, hosted in a new ComposeView. The
 * screen gets the injected AdProviderFactory as its view model. Navigation requests open a paywall
 * built by the injected PaywallFactory, and dismissal requests close the sheet.
 */
package app.modal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import app.ads.AdProviderFactory
import app.dorrotia.stickers.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.paywall.contract.PaywallFactory
import org.koin.android.ext.android.inject
import ui.PurchaseScreen

class PurchaseBottomSheet : BottomSheetDialogFragment() {
    
    /**
     * Both injections resolve lazily on first access without locking, so touch them only on the
     * main thread.
     */
    private val purchaseViewModel : AdProviderFactory by inject(mode = LazyThreadSafetyMode.NONE)
    private val navigator : PaywallFactory by inject(mode = LazyThreadSafetyMode.NONE)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view tree lifecycle is destroyed, so it
            // never outlives the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                PurchaseScreen(viewModel = purchaseViewModel,
                    onNavigationRequired = { productId ->
                        with(requireActivity().supportFragmentManager) {
                            // Adds the paywall to the activity's fragment_container and puts it on
                            // the back stack, so Back removes it; the sheet itself is not
                            // dismissed.
                            beginTransaction()
                                .add(R.id.fragment_container, navigator.createRegularPaywall(productId))
                                .addToBackStack(null)
                                .commit()
                        }
                        
                    },
                    onDismissRequested = { dismiss() })
            }
        
    }
}
