package ui

import androidx.compose.runtime.Composable
import app.ads.AdProviderFactory
import app.reward.TokenRewardScreen

/** The token store in the purchase bottom sheet (PurchaseBottomSheet): the same store as the full screen. */
@Composable
fun PurchaseScreen(
    viewModel: AdProviderFactory,
    onNavigationRequired: (String) -> Unit,
    onDismissRequested: () -> Unit
) {
    TokenRewardScreen(viewModel, onNavigationRequired, onDismissRequested)
}
