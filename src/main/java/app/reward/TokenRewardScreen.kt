package app.reward

import androidx.compose.runtime.Composable
import app.ads.AdProviderFactory
import app.modal.TokenRefillScreen

/** The token store of TokenRewardFragment and PaywallScreen: the same screen as TokenRefillScreen. */
@Composable
fun TokenRewardScreen(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    TokenRefillScreen(viewModel, onProductSelected, onDismiss)
}
