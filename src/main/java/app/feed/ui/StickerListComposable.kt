/*
 * Renders FeedChip for the held Categories state and sends category clicks to onClick.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

class StickerListComposable(val items: FeedUiItem.Categories, val onClick: (CategoryItem) -> Unit) {
    @Composable
    operator fun invoke() {
        FeedChip(item = items, onClick = onClick)
    }
}
