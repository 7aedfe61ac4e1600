package app.modal

import androidx.compose.runtime.Composable
import app.ads.AdProviderFactory

/**
 * Passes its three arguments straight through to TokenRefillScreen with no extra layout or state.
 */
@Composable
fun PaywallContent(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    TokenRefillScreen(viewModel, onProductSelected, onDismiss)
}
