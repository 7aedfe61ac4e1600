package search2

internal sealed interface SearchState {
    object EmptyState : SearchState
    data class StickerPacks(
        val packs: List<StickerPack2>,
        val nextPageToken: String?,
        val nextPageLoadOffset: Int,
        val queryId: String?,
        val loading: Boolean,
    ) : SearchState
    data class TrendingStickers(val packs: List<StickerPack2>) : SearchState
    /**
     * Users defaults to offset 5 and not loading, while StickerPacks must be given both.
     */
    data class Users(
        val users: List<User>,
        val nextPageToken: String?,
        val nextPageLoadOffset: Int = 5,
        val loading: Boolean = false,
    ) : SearchState
}
