/*
 * Renders ProfileTopBar as a lazy list item, reading isSticky.value during composition so the bar
 * recomposes whenever that state changes.
 */
package profile

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

@Composable
fun LazyItemScope.StickyHeaderContent(
    onClose: () -> Unit,
    onRetry: () -> Unit,
    onMore: () -> Unit,
    isSticky: State<Boolean>,
) {
    ProfileTopBar(
        isSticky = isSticky.value,
        onClose = onClose,
        onRetry = onRetry,
        onMore = onMore
    )
}
