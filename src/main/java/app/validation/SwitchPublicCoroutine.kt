/*
 * Turns the public switch on only for a signed-in, non-anonymous user with a username; otherwise
 * it keeps the switch off, sends Cancelled and starts watching for sign-up.
 */
package app.validation

import androidx.lifecycle.viewModelScope
import app.user.FollowStatusHelper
import java.util.WeakHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Weak keys let view models be collected; the map holds at most one listening job for each.
 */
private val signUpListenJobs = WeakHashMap<CreatePackViewModel, Job>()

internal suspend fun SwitchPublicCoroutine(viewModel: CreatePackViewModel) {
    // Check auth status - for Public switch
    val authStatus = viewModel.authRepository.observeLoginState().first()

    if (authStatus != null && !FollowStatusHelper.isAnonymous(authStatus) && authStatus.profile.username != null) {
        viewModel.updateState(viewModel.stateFlow.value.copy(isPublic = true))
    } else {
        // Need to sign up
        viewModel.updateState(viewModel.stateFlow.value.copy(isPublic = false))
        viewModel.sendEvent(CreatePackViewModel.Event.Cancelled)

        // Start listening for auth state changes
        synchronized(signUpListenJobs) {
            // Cancelling the previous job keeps repeated taps from stacking duplicate listeners.
            signUpListenJobs[viewModel]?.cancel()
            signUpListenJobs[viewModel] = viewModel.viewModelScope.launch {
                ListenSignUpFlowJob(viewModel).listenSignUpFlow()
            }
        }
    }
}
