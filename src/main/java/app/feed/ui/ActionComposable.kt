/*
 * Renders CategoryTitle with the held category item and click callback.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

class ActionComposable(val item: CategoryItem, val onClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        CategoryTitle(category = item, onClick = onClick)
    }
}
