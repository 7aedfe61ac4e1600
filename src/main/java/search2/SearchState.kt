/*
 * Sealed SearchState for the result area; SearchUiState bundles it with query, tabs and ad ids.
 */
package search2

sealed interface SearchState {
    object EmptyState : SearchState
    data class StickerPacksState(
        val packs: List<StickerPack>,
        val nextPageToken: String?,
        val nextPageLoadOffset: Int,
        val queryId: String?,
        val isLoading: Boolean,
    ) : SearchState
    data class TrendingState(val packs: List<StickerPack>) : SearchState
    /**
     * Unlike StickerPacksState, paging fields here default to offset 5 and not loading.
     */
    data class UsersState(
        val users: List<User>,
        val nextPageToken: String?,
        val nextPageLoadOffset: Int = 5,
        val isLoading: Boolean = false,
    ) : SearchState
}

data class SearchUiState(
    val admobAdUnitId: String,
    val appLovinAdUnitId: String,
    val query: String,
    val tabs: List<SearchType>,
    val tab: SearchType?,
    val content: SearchState?
)
