/*
 * Holds the immutable UI state for the token refill screen.
 */
package app.modal

data class TokenRefillState(
    val credits: Int,
    val screenType: ScreenType,
    val refillPackages: List<RefillPackage>,
    val watchToEarn: UserViewModel?,
    val showTooltip: Boolean,
    val claimingReward: Boolean
)
