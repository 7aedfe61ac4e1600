package app.validation

import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import app.user.FollowStatusHelper

/**
 * Collects login changes after the current user and marks the pack as public whenever a user that
 * is not anonymous is emitted.
 */
class ListenSignUpFlowJob(private val viewModel: CreatePackViewModel) {
    suspend fun listenSignUpFlow() {
        // Suspends for as long as the login flow emits; stop it by cancelling the calling
        // coroutine.
        viewModel.authRepository.observeLoginState()
            .drop(1)
            .filter { it != null && !FollowStatusHelper.isAnonymous(it) }
            .collect {
                // Only ever sets isPublic to true; all other fields keep their current values.
                viewModel.updateState(
                    viewModel.stateFlow.value.copy(isPublic = true)
                )
            }
    }
}
