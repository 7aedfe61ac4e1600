/*
 * Holds the followed-users screen: its rows, the token for the next page (null when none is held),
 * a loading flag and a default offset of 15.
 */
package signup

import androidx.compose.runtime.Immutable

@Immutable
data class FollowersState(
    val followerItems: List<FollowerItem> = emptyList(),
    val nextPageToken: String? = null,
    val loading: Boolean = false,
    val nextPageLoadOffset: Int = 15
)
