package search2

import analytics.FollowSource
import app.result2.Result2
import result.isSuccess

suspend fun SearchViewModel.onUnfollow(item: SearchItem) {
    getSearchNavigator().trackUnfollow(FollowSource.SEARCH)
    // Flips the row before the request, so the button responds at once.
    updateState(SearchStateReducer.toggleUserFollowing(state.value, item.id))
    val result = searchApi.deleteStickerPack(item.id)
    // Passes the negated result, so a failed delete leaves the user followed.
    updateState(SearchStateReducer.updateUserFollowState(state.value, item.id, !result.isSuccess, false))
    if (result !is Result2.Success) sendEvent(SearchEvent.Retry)
}
