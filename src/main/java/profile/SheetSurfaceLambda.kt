/*
 * Composable that wraps SheetBodyLambda in a Material Surface, so the sheet body gets the theme's
 * surface background and content color; all five callbacks pass through unchanged.
 */
package profile

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
fun SheetSurfaceLambda(
    onItemClick: (String) -> Unit,
    onClose: () -> Unit,
    onFollowClick: (String) -> Unit,
    onUnfollowClick: (String) -> Unit,
    onRetry: () -> Unit,
) {
    Surface {
        SheetBodyLambda(
            onItemClick = onItemClick,
            onClose = onClose,
            onFollowClick = onFollowClick,
            onUnfollowClick = onUnfollowClick,
            onRetry = onRetry,
        )
    }
}
