/*
 * Fills a lazy list with one StickerItemContent for each entry in items.categories.
 */
package app.feed.ui

import androidx.compose.foundation.lazy.LazyListScope

class StickerRowLazy(val items: FeedUiItem.Categories, val onClick: (CategoryItem) -> Unit) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val listItems = items.categories
        // A null key keeps positional keys. The contentType getter goes through NullItemMapper and
        // returns null for every index, so all entries share one content type.
        scope.items(listItems.size, null, ItemGetter(listItems, NullItemMapper)) { idx ->
            StickerItemContent(listItems, onClick)(this, idx)
        }
    }
}
