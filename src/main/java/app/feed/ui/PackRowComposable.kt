package app.feed.ui

import androidx.compose.runtime.Composable

/**
 * Renders SectionRow with the state and callback fixed at construction.
 */
class PackRowComposable(val state: FeedUiItem.SectionsItem, val onClick: (SectionItem) -> Unit) {
    @Composable
    operator fun invoke() {
        SectionRow(items = state, onClick = onClick)
    }
}
