/*
 * Composable that forwards its five callbacks unchanged to UserScreen, adding no state or layout
 * of its own.
 */
package profile

import androidx.compose.runtime.Composable

@Composable
fun SheetBodyLambda(
    onItemClick: (String) -> Unit,
    onClose: () -> Unit,
    onFollowClick: (String) -> Unit,
    onUnfollowClick: (String) -> Unit,
    onRetry: () -> Unit,
) {
    UserScreen(
        onItemClick = onItemClick,
        onClose = onClose,
        onFollowClick = onFollowClick,
        onUnfollowClick = onUnfollowClick,
        onRetry = onRetry
    )
}
