/*
 * Renders one lazy-list row by reading the user at the given index and binding its fields and
 * per-user follow, unfollow and profile callbacks to UserFollowRow.
 */
package search2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.button.UserFollowRow

internal class SearchResultItems(
    private val items: List<User>,
    private val onFollow: (User) -> Unit,
    private val onUnfollow: (User) -> Unit,
    private val onOpenProfile: (User) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index must lie within items, or the list lookup throws.
        val item = items[index]
        // Each lambda is remembered, keyed on its callback and item, so recompositions reuse one
        // instance until either changes.
        val onFollowClick = remember(onFollow, item) { { onFollow(item) } }
        val onUnfollowClick = remember(onUnfollow, item) { { onUnfollow(item) } }
        val onOpenProfileClick = remember(onOpenProfile, item) { { onOpenProfile(item) } }
        UserFollowRow(
            username = item.username,
            avatarUrl = item.avatarUrl,
            backgroundUrl = item.coverPhotoUrl,
            loading = item.isLoading,
            following = item.isFollowing,
            isSelf = item.isMe,
            onFollow = onFollowClick,
            onUnfollow = onUnfollowClick,
            onClick = onOpenProfileClick
        )
    }
}
