/*
 * Runs the follow-up to a rewarded ad only when rewarded is true, setting the view model's screen
 * to REWARD_SYNCING before a grant step and REWARD_IDLE after it. The grant step calls the reward
 * manager, then the product store, and stops at the first failure by sending RestorePurchases. On
 * success it selects the tab of the first AD-type free package and reloads ad availability.
 */
package app.modal

import app.dorrotia.stickers.domain.data.entity.config.FreePackageType
import app.result2.Result2
import app.result2.toException
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OnAdRewardCoroutine(
    private val scope: CoroutineScope,
    private val rewarded: Boolean,
    private val viewModel: TokenRefillViewModel,
) {
    suspend operator fun invoke() {
        if (!rewarded) return
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            screenType = ScreenType.REWARD_SYNCING
        )
        val sesh = scope
        // The grant runs in the given scope's context, and the REWARD_IDLE write below happens
        // only after it returns.
        withContext(sesh.coroutineContext) {
            AdRewardGrantCoroutine(viewModel).invoke()
        }
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            screenType = ScreenType.REWARD_IDLE
        )
    }

    class AdRewardGrantCoroutine(
        private val viewModel: TokenRefillViewModel,
    ) {
        suspend operator fun invoke() {
            val logoutResult = viewModel.rewardManager.value.logoutRemote()
            // Any non-success result, failure or otherwise, reports its exception message to the
            // router before falling back to RestorePurchases.
            if (logoutResult !is Result2.Success) {
                val errorMessage = logoutResult.toException().message
                viewModel.router.rewardVerificationFail(errorMessage)
                viewModel.events.trySend(PurchaseAction.RestorePurchases)
                return
            }

            val profileResult = viewModel.productStore.value.fetchProfile()
            if (profileResult !is Result2.Success) {
                viewModel.events.trySend(PurchaseAction.RestorePurchases)
                return
            }

            val freePackage = viewModel.tokenConfigRepository.value.tokenConfig?.free?.firstOrNull {
                it.type == FreePackageType.AD
            }
            if (freePackage != null) {
                viewModel.events.trySend(
                    PurchaseAction.SelectTab(freePackage.amount)
                )
                viewModel.router.rewardVerificationSuccess()

                // This is launched without waiting, so the outer invoke may set REWARD_IDLE before
                // or after this loader writes its states.
                viewModel.viewModelScope.launch {
                    RewardedAdLoader(viewModel).invoke()
                }
            } else {
                viewModel.events.trySend(PurchaseAction.RestorePurchases)
            }
        }
    }

}
