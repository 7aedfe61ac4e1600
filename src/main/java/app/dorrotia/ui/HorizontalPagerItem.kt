package app.dorrotia.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.dorrotia.util.statusBarHeight

/** Обёртка вместо лямбды в item { ... }. */
@OptIn(ExperimentalFoundationApi::class)
internal fun HorizontalPagerItem(
    density: Density,
    pagerState: PagerState,
    screenHeight: MutableState<Int>,
    headerHeight: MutableState<Int>,
    tabsHeight: MutableState<Int>,
    bottomBarHeight: MutableState<Int>,
    state: UserScreenState,
    onPageChange: (Long) -> Unit,
    onItemClick: (LikedStickerPack2) -> Unit,
    onRetry: () -> Unit,
    isLoading: State<Boolean>,
): @Composable LazyItemScope.() -> Unit = {
    // Высота пейджера — всё, что осталось от экрана за вычетом шапки, вкладок и системных отступов (в px)
    val available = screenHeight.value.toFloat()
    val headersHeight = (headerHeight.value + tabsHeight.value).toFloat()
    val freeHeightPx = available - (statusBarHeight(LocalContext.current) + headersHeight + bottomBarHeight.value)

    val applicationHeight = with(density) { freeHeightPx.toDp() } + 16.dp - 8.dp

    HorizontalPager(
        state = pagerState,
        modifier = Modifier.height(applicationHeight),
        pageSize = PageSize.Fill,
        pageContent = HorizontalPagerContent(state, onPageChange, onItemClick, onRetry, isLoading),
    )
}
