/*
 * Handles a purchase outcome. It always clears the dismiss flag first, queues RestorePurchases on
 * failure, and on success asks the held handler to load the requested token type.
 */
package app.modal

import androidx.compose.runtime.MutableState
import app.ads.RewardedAdHandler

internal class PurchaseResultHandler(
    private val viewModel: TokenRefillViewModel,
    private val status: PurchaseAction,
    private val dismissState: MutableState<Boolean>,
    private val productsState: MutableState<RewardedAdHandler?>
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        dismissState.value = false
        if (!isSuccess) {
            viewModel.events.trySend(PurchaseAction.RestorePurchases)
        }
        if (isSuccess) {
            // On success, status must be RequestTokenRefill or the cast throws, and a null handler
            // skips the load.
            productsState.value?.load(
                (status as PurchaseAction.RequestTokenRefill).tokenType.name,
                ToggleSubscriptionAction(viewModel)
            )
        }
    }
}
