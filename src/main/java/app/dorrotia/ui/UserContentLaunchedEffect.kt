/*
 * Suspends until lazyState jumps, without animation, to item index.
 */
package app.dorrotia.ui

import androidx.compose.foundation.lazy.LazyListState

suspend fun UserContentLaunchedEffect(lazyState: LazyListState, index: Int) {
    lazyState.scrollToItem(index)
}
