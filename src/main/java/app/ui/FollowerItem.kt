/*
 * One row of the followers list: a user, follow and loading flags.
 */
package app.ui

data class FollowerItem(
    val userId: String,
    val username: String?,
    val profileUrl: String?,
    val following: Boolean,
    val loading: Boolean,
    val isMe: Boolean,
)
