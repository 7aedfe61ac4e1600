/*
 * Builds the page renderer for a horizontal pager: page 0 shows MyPacksTabs and every other page
 * index shows StickerPackContent, both fed the same screen state.
 */
package app.dorrotia.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Обёртка вместо лямбды в HorizontalPager(pageContent = ...). */
@OptIn(ExperimentalFoundationApi::class)
internal fun HorizontalPagerContent(
    state: UserScreenState,
    onPageChange: (Long) -> Unit,
    onTabClick: (LikedStickerPack2) -> Unit,
    onRetry: () -> Unit,
    isLoading: State<Boolean>,
): @Composable PagerScope.(page: Int) -> Unit = { page ->
    if (page == 0) {
        // The loading State is read inside the page lambda, so pages recompose when the flag
        // changes.
        MyPacksTabs(
            state = state, // только при 0
            onPageChange = onPageChange,
            isLoading = isLoading.value
        )
    } else {
        StickerPackContent(
            state = state,
            onItemClick = onTabClick,
            onRetry = onRetry,
            isLoading = isLoading.value
        )
    }
}
