package ads

import app.auth.AppRepository

/**
 * Answers whether the signed-in user no longer sees ads: the ad-removal product shows in the user's
 * plan as the profile's isAdsFree flag. A purchase that is still settling is not part of the plan the
 * profile carries, so nothing is reported as pending.
 */
class AdRemovalChecker(
    private val getUserPlanUseCase: AppRepository,
) {
    fun isPurchased(productId: String): Boolean =
        getUserPlanUseCase.observeLoginState().value?.profile?.isAdsFree == true

    fun isPending(productId: String): Boolean = false
}
