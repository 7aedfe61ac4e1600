/*
 * Composable function object that renders the suggested-creators header for a Creators feed item,
 * passing its callbacks straight through.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

internal class FeedScreenContent(
    private val state: FeedUiItem.Creators,
    private val onItemClick: (CreatorItem) -> Unit,
    private val onLinkClick: (String) -> Unit,
    private val onRetryClick: (String) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {

        // The item click callback is wired to the header's title click.
        SuggestedCreatorsHeader(
            item = state,
            onTitleClick = onItemClick,
            onLinkClick = onLinkClick,
            onRetryClick = onRetryClick,
        )

    }
}
