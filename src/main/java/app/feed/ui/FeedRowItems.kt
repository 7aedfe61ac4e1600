/*
 * Fills a lazy list with one row per creator in a Creators feed item, handing each row the
 * selected index and click callbacks.
 */
package app.feed.ui

import androidx.compose.foundation.lazy.LazyListScope

internal class FeedRowItems(
    private val state: FeedUiItem.Creators,
    private val onItemClick: (CreatorItem) -> Unit,
    private val selectedIndex: Int,
    private val onLinkClick: (String) -> Unit,
    private val onRetryClick: (String) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        // With a null key, rows are keyed by position; the third argument supplies content types
        // and the fourth the row content.
        p1.items(
            count = state.creators.size,
            key = null,
            ListKeyTransient(state.creators, CreatorContentType),
            ListItemTransient(selectedIndex, state.creators, onItemClick, onLinkClick, onRetryClick),
        )
    }
}
