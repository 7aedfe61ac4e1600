/*
 * Runs the unfollow flow: state is toggled before the API call, then the negated success is passed
 * back, so a failed call passes true and emits Retry.
 */
package search2

import analytics.FollowSource
import app.result2.Result2
import app.result2.isSuccess

suspend fun SearchViewModel.onUnfollow(item: User) {
    searchNavigator.unfollow(FollowSource.SEARCH)
    updateState(toggleUserFollowing(state.value, item.id))
    val result = searchApi.unfollowUser(item.id)
    updateState(updateUserFollowState(state.value, item.id, !result.isSuccess, false))
    if (result !is Result2.Success) sendEvent(SearchEvent.Retry)
}
