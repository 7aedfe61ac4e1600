/*
 * Gives the prefetch range as distance items before the first visible index and after the last
 * visible one, clamped to 0 and itemCount() - 1; dispose forces a remeasure. With distance 2, last
 * visible index 9 and 10 items, lastPrefetchIndex returns 9.
 */
package app.lazy

import collections.CollectionUtils
import lazylayout.LazyPrefetchState

class PrefetchWindow(
    val state: LazyListState,
    val distance: Int,
) : LazyPrefetchState {

    override fun dispose() {
        state.remeasurement?.forceRemeasure()
    }

    override fun itemCount(): Int = state.layoutInfo.totalItemsCount

    override fun hasVisibleItems(): Boolean {
        return state.layoutInfo.visibleItemsInfo.isNotEmpty()
    }

    override fun firstPrefetchIndex(): Int =
        (state.firstVisibleItemIndex - distance).coerceAtLeast(0)

    override fun lastPrefetchIndex(): Int =
        (CollectionUtils.last(state.layoutInfo.visibleItemsInfo).index + distance).coerceAtMost(itemCount() - 1)
}
