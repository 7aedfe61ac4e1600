package search2

/** One user in the search results, with the signed-in user's follow state. */
data class User(
    val id: String,
    val username: String,
    val avatarUrl: String?,
    val coverPhotoUrl: String?,
    val isMe: Boolean,
    val isFollowing: Boolean,
    val isLoading: Boolean,
)
