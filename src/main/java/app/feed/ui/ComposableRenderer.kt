/*
 * A composable callable that draws a NewYearBanner for one CategoryItem, passing the click
 * callback through unchanged.
 */
package app.feed.ui

import androidx.compose.runtime.Composable

internal class ComposableRenderer(
    private val item: CategoryItem,
    private val onClick: (CategoryItem) -> Unit,
    private val changed: Int
){

    @Composable
    operator fun invoke() {
        NewYearBanner(
            item,
            onClick,
        )
    }

}
