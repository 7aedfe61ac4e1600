package app.modal

import androidx.compose.runtime.Composable
import app.ads.AdProviderFactory

/**
 * Hosts TokenRefillScreen by forwarding the view model and both callbacks unchanged.
 */
@Composable
fun PaywallHost(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    TokenRefillScreen(viewModel, onProductSelected, onDismiss)
}
