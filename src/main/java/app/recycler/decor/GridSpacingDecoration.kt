/*
 * Gives a vertical GridLayoutManager outer padding: spacing above the first row, below the last
 * row, left of cells starting at column 0 and right of cells ending at the last column. Rows come
 * from dividing the position by spanCount. That matches the layout's real rows only when each item
 * takes one span. Cells inside the grid get no offsets, and any other layout manager is ignored.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    verticalSpacing: Int,
    horizontalSpacing: Int,
): RecyclerView.ItemDecoration() {

    /**
     * The vertical value is used for both top and bottom, and the horizontal value for both left
     * and right.
     */
    private val topSpacing = verticalSpacing
    private val bottomSpacing = verticalSpacing
    private val leftSpacing = horizontalSpacing
    private val rightSpacing = horizontalSpacing

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = recyclerView.adapter ?: return
        val layoutManager = recyclerView.layoutManager
        val gridLayoutManager = layoutManager as? GridLayoutManager ?: return
        val pos = gridLayoutManager.getPosition(view)
        if (pos == RecyclerView.NO_POSITION || pos >= adapter.itemCount) {
            return
        }
        // Ceiling division: 10 items in 3 spans give (10 + 2) / 3 = 4 rows, so only positions 9
        // and above count as the last row.
        val gridRows = (adapter.itemCount + gridLayoutManager.spanCount - 1) / gridLayoutManager.spanCount
        println("POS $pos SPAN ${gridLayoutManager.spanCount} ROW ${pos / gridLayoutManager.spanCount}")
        val row = pos / gridLayoutManager.spanCount
        when (gridLayoutManager.orientation) {
            RecyclerView.HORIZONTAL -> {
                TODO("Not implemented")
            }
            RecyclerView.VERTICAL -> {
                if (row == 0) {
                    outRect.top = topSpacing
                }
                if (row == gridRows - 1) {
                    outRect.bottom = bottomSpacing
                }
                val col = view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanIndex }
                if (col == 0) {
                    outRect.left = leftSpacing
                }
                // The right edge is reached when spanIndex plus spanSize equals spanCount, so a
                // full-width cell gets both left and right spacing.
                if (col == gridLayoutManager.spanCount - view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanSize }) {
                    outRect.right = rightSpacing
                }
            }
        }
    }

}
