/*
 * Recomputes the change status whenever the screen state or the login state emits. The status is
 * VALID_CHANGE only when a user is present, the form can be saved and applying the form changes
 * the stored profile. Otherwise it is NO_CHANGE.
 */
package app.profile

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal suspend inline fun EditProfileViewModel.processStateChanges() {
    combine(
        uiState,
        authRepository.observeLoginState(),
        ::Pair
    ).collect { (uiState, loginState) ->
        // do not update ChangeStatus when saving
        if (uiState.changeStatus == ChangeStatus.SAVING) {
            return@collect
        }
        val newChangeStatus = when {
            loginState == null || !uiState.canSaveProfile() -> ChangeStatus.NO_CHANGE
            else -> {
                val profile = loginState.profile
                when {
                    profile.applyProfileLinks(uiState) != profile -> ChangeStatus.VALID_CHANGE
                    else -> ChangeStatus.NO_CHANGE
                }
            }
        }
        // Writing this back updates uiState, which is itself an input to this combine.
        setUiState(uiState.copy(changeStatus = newChangeStatus))
    }
}
