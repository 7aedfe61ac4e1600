/*
 * Runs one follow tap for a given user id against the shared FollowingViewModel, which it uses for
 * login state, analytics, the remote call, state writes and one-off events. The login check comes
 * first; only signed-in, non-guest users with a username reach the network. For them the row is
 * put into a loading state, the follow request is awaited, and the row is then settled from the
 * result, with an error event on failure.
 */
package signup

import n1.isGuest
import analytics.FollowSource
import app.result2.Result2
import app.result2.isSuccess
import followstate.FollowStateUpdater
import kotlinx.coroutines.flow.first

class FollowClickAction(
    private val viewModel: FollowingViewModel,
    private val userId: String
) {
    suspend operator fun invoke() {
        // With no logged-in user it returns at once, so nothing is logged or sent.
        val user = viewModel.userRepository.observeLoginState().first() ?: return

        // Guests and users without a username get a false-flagged click log and a reload event
        // instead of a request.
        if (user.isGuest || user.profile.username == null) {
            viewModel.followTracker.logFollowClick(FollowSource.FOLLOWING, false)
            viewModel.sendEvent(FollowingEvent.ReloadRequiredEvent)
            return
        }
        viewModel.followTracker.logFollowClick(FollowSource.FOLLOWING, true)
        viewModel.updateState(
            FollowStateUpdater.startLoading(
                state = viewModel.state.value,
                userId = userId
            )
        )
        val followResult = viewModel.followingRepository.followUser(userId)
        // State is read again after the suspending call so that changes made while the request ran
        // are kept; following mirrors success.
        viewModel.updateState(
            FollowStateUpdater.finishLoading(
                state = viewModel.state.value,
                userId = userId,
                following = followResult.isSuccess,
                loading = false
            )
        )
        if (followResult !is Result2.Success<*>) {
            viewModel.sendEvent(FollowingEvent.ShowErrorEvent)
        }
    }
}
