/*
 * Adds one lazy-list entry for each element of items.sections. Each entry is drawn by SectionItem
 * with the shared context and onClick.
 */
package app.feed.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

class PackRowContent(
    val items: FeedUiItem.Sections,
    val context: Context,
    val onClick: (SectionItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val listItems = items.sections
        // No key is given, so entries are identified by their position.
        scope.items(listItems) { item ->
            SectionItem(item = item, context = context, onClick = onClick)
        }
    }
}
