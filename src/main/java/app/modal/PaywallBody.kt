package app.modal

import androidx.compose.runtime.Composable
import app.ads.AdProviderFactory

/**
 * Forwards the view model and both callbacks unchanged to TokenRefillScreen and adds nothing of
 * its own.
 */
@Composable
fun PaywallBody(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    TokenRefillScreen(viewModel, onProductSelected, onDismiss)
}
