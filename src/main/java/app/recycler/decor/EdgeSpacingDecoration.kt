/*
 * Adds spacing only along the outer edges of a RecyclerView's content. For each child view,
 * getItemOffsets finds the adapter position. For a GridLayoutManager it turns both that position
 * and the item count into row (span group) numbers; a LinearLayoutManager keeps plain item
 * numbers. Comparing the two places the view on the first or last row, which decides top and
 * bottom spacing in vertical lists or left and right spacing in horizontal ones. Grid cells also
 * get side spacing when their span touches the first or last column, and any other layout manager
 * throws.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Each value is a pixel offset written straight into outRect. RecyclerView zeroes outRect before
 * asking each decoration, so a side that is not on an edge gets no spacing from here.
 */
class EdgeSpacingDecoration(
    private val topSpacing: Int,
    private val bottomSpacing: Int,
    private val leftSpacing: Int,
    private val rightSpacing: Int
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        // With no adapter or no layout manager there is nothing to place, so no offsets are added.
        val adapter = recyclerView.adapter ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        var pos = layoutManager.getPosition(view)
        // A view with no adapter position, or with a position past the current item count, gets no
        // offsets.
        if (pos == RecyclerView.NO_POSITION || pos >= adapter.itemCount) {
            return
        }
        var itemCount = adapter.itemCount
        if (layoutManager is GridLayoutManager) {
            // For grids, count rows (distinct span groups) instead of items
            itemCount = (0 until itemCount).map {
                layoutManager.spanSizeLookup.getSpanGroupIndex(it, layoutManager.spanCount)
            }.toSet().size
        } else if (layoutManager is LinearLayoutManager) {

        } else {
            throw RuntimeException("Layout manager not supported ${layoutManager}")
        }

        // The same grouping turns the position into a row, so in that example item 4 is in row 2,
        // equals itemCount - 1 and gets bottom spacing.
        pos = if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup.getSpanGroupIndex(pos, layoutManager.spanCount)
        } else if (layoutManager is LinearLayoutManager) {
            pos
        } else {
            throw RuntimeException("Layout manager not supported ${layoutManager}")
        }

        // GridLayoutManager extends LinearLayoutManager, so the grid case has to come first or
        // grids would take the linear path.
        when (val lm = recyclerView.layoutManager) {
            is GridLayoutManager -> {
                when (lm.orientation) {
                    RecyclerView.HORIZONTAL -> {
                        TODO("Not implemented")
                    }
                    RecyclerView.VERTICAL -> {
                        if (pos == 0) {
                            outRect.top = topSpacing
                        }
                        if (pos == itemCount - 1) {
                            outRect.bottom = bottomSpacing
                        }

                        // spanIndex is the column where the cell starts, so only cells starting at
                        // column 0 get left spacing.
                        val col = view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanIndex }
                        if (col == 0) {
                            outRect.left = leftSpacing
                        }

                        // A cell reaches the right edge when its start column plus its span size
                        // equals spanCount; a full-width item in 3 spans (spanIndex 0, spanSize 3)
                        // passes both column checks.
                        if (col == lm.spanCount - view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanSize }) {
                            outRect.right = rightSpacing
                        }
                    }
                }
            }
            is LinearLayoutManager -> {
                when (lm.orientation) {
                    RecyclerView.HORIZONTAL -> {
                        if (pos == 0) {
                            outRect.left = leftSpacing
                        }
                        if (pos == itemCount - 1) {
                            outRect.right = rightSpacing
                        }
                        // In a horizontal list every item touches both the top and bottom edge, so
                        // each one gets both offsets.
                        outRect.top = topSpacing
                        outRect.bottom = bottomSpacing
                    }
                    RecyclerView.VERTICAL -> {
                        if (pos == 0) {
                            outRect.top = topSpacing
                        }
                        if (pos == itemCount - 1) {
                            outRect.bottom = bottomSpacing
                        }
                        // In a vertical list every item touches both side edges, so each one gets
                        // left and right spacing.
                        outRect.left = leftSpacing
                        outRect.right = rightSpacing
                    }
                }
            }
        }
    }
}
