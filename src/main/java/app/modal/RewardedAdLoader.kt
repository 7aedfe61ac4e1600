/*
 * Sets REWARD_LOADING, then asks the reward manager: a true success gives REWARD_AD_READY, a false
 * one REWARD_UNAVAILABLE, and any failure REWARD_IDLE.
 */
package app.modal

import app.result2.Result2

class RewardedAdLoader(
    private val viewModel: TokenRefillViewModel,
) {
    suspend operator fun invoke() {
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            screenType = ScreenType.REWARD_LOADING
        )
        val isRewardedResult = viewModel.rewardManager.value.checkPremium()
        val screenType = when (isRewardedResult) {
            is Result2.Success -> if (isRewardedResult.value) ScreenType.REWARD_AD_READY else ScreenType.REWARD_UNAVAILABLE
            else -> ScreenType.REWARD_IDLE
        }
        // Copying the current state again keeps any fields that changed during the suspend.
        viewModel.mutableState.value = viewModel.mutableState.value.copy(
            screenType = screenType
        )
    }

}
