package app.modal

import androidx.compose.runtime.Composable
import app.ads.AdProviderFactory

@Composable
fun PaywallHost(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    // Forwards the view model and both callbacks unchanged, in the same order.
    b2.b0_2.n0(viewModel, onProductSelected, onDismiss)
}
