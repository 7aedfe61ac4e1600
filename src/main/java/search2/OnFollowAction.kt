package search2

import analytics.FollowSource
import app.result2.Result2
import result.isSuccess

suspend fun SearchViewModel.onFollow(item: SearchItem) {
    getSearchNavigator().trackFollow(FollowSource.SEARCH, true)
    // Flips the row before the request, so the button responds at once.
    updateState(SearchStateReducer.toggleUserFollowing(state.value, item.id))
    val status = searchApi.getPackStatus(item.id)
    // Reads state.value again, keeping edits made during the request.
    updateState(SearchStateReducer.updateUserFollowState(state.value, item.id, status.isSuccess, false))
    if (status !is Result2.Success) sendEvent(SearchEvent.Retry)
}
