package app.ui

/**
 * nextPageToken stays null until a page is loaded and is null again when a response carries none.
 */
data class FollowersState(
    val items: List<FollowerItem> = emptyList(),
    val nextPageToken: String? = null,
    val isLoading: Boolean = false
)
