/*
 * Hosts the purchase screen inside a fragment by returning a ComposeView as its view. Purchase
 * requests from the screen go to the injected BillingConnector, together with the hosting
 * activity. Dismissal removes this fragment through its parent FragmentManager. The billing
 * connector resolves lazily on first access, and with LazyThreadSafetyMode.NONE it has no
 * synchronization, so it should only be touched from the main thread.
 */
package app.dorrotia.purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import billing.BillingConnector
import billing.ProductDetails
import org.koin.android.ext.android.inject
import app.ui.button.ThemedContent

class PurchaseFragment : Fragment() {

    private val billingManager: BillingConnector by inject(mode = LazyThreadSafetyMode.NONE)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // A generated unique id lets the view's saved state be stored and restored under a stable
        // key.
        id = View.generateViewId()
        // Disposes the composition when the view tree's lifecycle is destroyed, so it does not
        // outlive the fragment's view.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ShowPurchaseScreen(
                onPurchase = { productToBuy ->
                    billingManager.launchBillingFlow(requireActivity(), productToBuy)
                },
                onDismiss = {
                    parentFragmentManager.commit {
                        // The transaction removes only this fragment; commit schedules it rather
                        // than running it immediately.
                        remove(this@PurchaseFragment)
                    }
                },
            )
        }
    }

    @Composable
    fun ShowPurchaseScreen(
        onPurchase: (ProductDetails) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // Applies the app theme before the Surface so the payment screen picks up its colors and
        // typography.
        ThemedContent {
            Surface {
                PaymentProcessorScreen(
                    onPurchase = onPurchase,
                    onDismiss = onDismiss,
                )
            }
        }
    }
}
