/*
 * Renders the category at index. The item whose id is newyear gets a NewYearBanner, and any other
 * item gets a CreatorCard, both wired to onClick.
 */
package app.feed.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class StickerItemContent(val items: List<CategoryItem>, val onClick: (CategoryItem) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items.
        val item = items[index]
        // Exact, case-sensitive string comparison.
        if (item.id == "newyear") {
            NewYearBanner(item = item, onClick = onClick)
        } else {
            CreatorCard(item = item, onClick = onClick)
        }
    }
}
