/*
 * Reports a watch-to-earn result to the view model's router, then fetches subscription data using
 * the same flag.
 */
package app.modal

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ToggleSubscriptionAction(
    private val viewModel: TokenRefillViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        viewModel.router.watchToEarnTokenCompleted(isVisible)
        // Launched in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.fetchSubscription(isVisible)
        }
    }
}
