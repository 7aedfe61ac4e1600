package app.modal

import androidx.compose.runtime.Composable
import app.ads.AdProviderFactory
import app.reward.TokenRewardScreen

/**
 * Forwards its arguments to TokenRewardScreen from app.reward, whereas PaywallBody, PaywallContent
 * and PaywallHost call TokenRefillScreen instead.
 */
@Composable
fun PaywallScreen(
    viewModel: AdProviderFactory,
    onProductSelected: (String) -> Unit,
    onDismiss: () -> Unit
) {
    TokenRewardScreen(viewModel, onProductSelected, onDismiss)
}
