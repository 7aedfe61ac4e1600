package app.ui

/**
 * nextPageToken stays null until a page is loaded and is null again when a response carries none.
 */
data class FollowersState(
    val items: List<FollowerItem> = emptyList(),
    val nextPageToken: String? = null,
    val isLoading: Boolean = false,
    /** Rows left below the last visible one when the next page is requested. */
    val threshold: Int = 5,
)
