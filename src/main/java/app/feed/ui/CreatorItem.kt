/*
 * One creator's display data; the feed finds creators by id, and following decides whether its
 * button follows or unfollows.
 */
package app.feed.ui

data class CreatorItem(
    val id: String,
    val username: String,
    val profilePhotoUrl: String?,
    val coverPhotoUrl: String?,
    val following: Boolean,
    val loading: Boolean,
)
