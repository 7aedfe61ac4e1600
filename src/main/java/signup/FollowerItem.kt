/*
 * Holds one row of the followed-users list, with per-row following, loading and current-user
 * flags.
 */
package signup

import androidx.compose.runtime.Immutable

@Immutable
data class FollowerItem(
    val userId: String,
    val username: String?,
    val profileUrl: String?,
    val following: Boolean,
    val loading: Boolean,
    val isMe: Boolean
)
