package app.feed.ui

import androidx.compose.runtime.Composable

/**
 * Passes the whole CategoriesItem as chips; chip clicks go to onClick.
 */
class StickerListComposable(val items: FeedUiItem.CategoriesItem, val onClick: (CategoryItem) -> Unit) {
    @Composable
    operator fun invoke() {
        FeedChip(chips = items, onChipClick = onClick)
    }
}
