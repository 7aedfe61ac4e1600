/*
 * Logs a search follow click, toggles the user's follow state before calling the API, then stores
 * the outcome and emits Retry on failure.
 */
package search2

import analytics.FollowSource
import app.result2.Result2
import app.result2.isSuccess

suspend fun SearchViewModel.onFollow(item: User) {
    searchNavigator.logFollowClick(FollowSource.SEARCH, true)
    updateState(toggleUserFollowing(state.value, item.id))
    val status = searchApi.followUser(item.id)
    updateState(updateUserFollowState(state.value, item.id, status.isSuccess, false))
    if (status !is Result2.Success) sendEvent(SearchEvent.Retry)
}
