/*
 * Sticky header content that draws CategoryTitle for the state's category and passes onHeaderClick
 * through. It does not use the item scope.
 */
package app.feed.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class StickyHeaderLambda(private val state: FeedState, private val onHeaderClick: () -> Unit) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        CategoryTitle(state.category, onHeaderClick)
    }
}
