/*
 * Renders one lazy list item by passing the user from userListState to UserProfileBody with all
 * nine callbacks unchanged; each callback takes no argument, so any user identity must be captured
 * by the caller's lambdas.
 */
package profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.UserListItemContent(
    userListState: UserScreenState,
    onFollowClick: () -> Unit,
    onUnfollowClick: () -> Unit,
    onItemClick: () -> Unit,
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onBlock: () -> Unit,
    onReport: () -> Unit,
    onShare: () -> Unit,
    onMore: () -> Unit
) {
    UserProfileBody(
        user = userListState.user,
        onFollowClick = onFollowClick,
        onUnfollowClick = onUnfollowClick,
        onItemClick = onItemClick,
        onClose = onClose,
        onRetry = onRetry,
        onBlock = onBlock,
        onReport = onReport,
        onShare = onShare,
        onMore = onMore
    )
}
