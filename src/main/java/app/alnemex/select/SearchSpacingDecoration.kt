/*
 * Adds a fixed top offset to the items of a list's first row. Which positions count as the first
 * row depends on the layout manager kind. Other items, and unknown layout managers, get no offset.
 */
package app.alnemex.select

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.utils.UiExtensions
import app.dorrotia.stickers.R

class SearchSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        val adapter = recyclerView.adapter ?: return
        val layoutManager = recyclerView.layoutManager ?: return

        val position = layoutManager.getPosition(view)
        // This check guarantees that at least one item exists, so getItemViewType(0) below stays
        // in range.
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) return

        // Only the first row leaves room for the search view above the list
        val insets = when (layoutManager) {
            is StaggeredGridLayoutManager -> {
                val firstViewType = adapter.getItemViewType(0)
                // Top-row insets apply when position is 0 or the first item's view type is outside 0..2;
                // otherwise this item gets no inset.
                if (position == 0 || !(firstViewType >= 0 && firstViewType < 3)) {
                    // Example: with 2 spans, position 0 gets the offset; position 1 gets it only
                    // if the first item's type is outside 0..2.
                    position < layoutManager.spanCount
                } else {
                    return
                }
            }
            is GridLayoutManager -> position < layoutManager.spanCount
            is LinearLayoutManager -> position == 0
            else -> return
        }

        if (insets) {
            // The offset is the dimension plus 12dp plus 8dp, with each dp part truncated to whole
            // pixels separately.
            val h = view.context.resources.getDimensionPixelSize(R.dimen.screen_explore_view_search_height) +
                    UiExtensions.dpToPx(12).toInt()
            outRect.top = h + UiExtensions.dpToPx(8).toInt()
        }
    }
}
