/*
 * Runs one unfollow tap for a given user id through the shared view model. Unlike the follow path
 * there is no login check; the row is put into a loading state, the unfollow request is awaited,
 * and the row is then settled from its result. A failed request also sends an error event.
 */
package signup

import app.result2.Result2
import app.result2.isSuccess
import followstate.FollowStateUpdater

class UnfollowClickAction(
    private val viewModel: FollowingViewModel,
    private val userId: String
) {
    suspend operator fun invoke() {
        viewModel.updateState(
            FollowStateUpdater.startLoading(
                state = viewModel.state.value,
                userId = userId
            )
        )
        val deleteResult = viewModel.followingRepository.unfollowUser(userId)
        // Following is the inverse of success, so a failed request leaves the row followed; the
        // state is read afresh after the call.
        viewModel.updateState(
            FollowStateUpdater.finishLoading(
                state = viewModel.state.value,
                userId = userId,
                following = !deleteResult.isSuccess,
                loading = false
            )
        )
        if (deleteResult !is Result2.Success<*>) {
            viewModel.sendEvent(FollowingEvent.ShowErrorEvent)
        }
    }
}
