package search2

/**
 * Compared by value across all six fields; content may be null.
 */
data class SearchState(
    val admobBannerId: String,
    val applovinBannerId: String,
    val text: String,
    val searchTargets: List<SearchTarget>,
    val currentTarget: SearchTarget,
    val content: SearchContent?
)
