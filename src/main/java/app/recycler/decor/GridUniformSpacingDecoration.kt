/*
 * Spaces the cells of a vertical GridLayoutManager evenly, with nothing on the outer edges. Each
 * shared edge gets half the spacing from both neighbours, so adjacent cells end up one full
 * spacing apart. Rows come from position / spanCount, which matches the layout only when each item
 * takes one span.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridUniformSpacingDecoration(
    private val spacing: Int
): RecyclerView.ItemDecoration() {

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
        when (gridLayoutManager.orientation) {
            RecyclerView.HORIZONTAL -> {
                TODO("Not implemented")
            }
            RecyclerView.VERTICAL -> {
                val row = pos / gridLayoutManager.spanCount
                // Row of the last item, so 10 items in 3 spans give lastRow 3.
                val lastRow = (adapter.itemCount - 1) / gridLayoutManager.spanCount
                // Only rows before the last get a half below, and only rows after the first get a
                // half above. With spacing 10, two stacked rows are 5 + 5 apart, and the grid's
                // top and bottom stay at 0.
                if (row < lastRow) {
                    outRect.bottom = spacing / 2
                }
                if (row > 0) {
                    outRect.top = spacing / 2
                }
                val col = view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanIndex }
                // A right half is added only if the cell ends before the last column, and a left
                // half only if it starts after column 0, so the outer sides of the grid stay bare.
                if (col < gridLayoutManager.spanCount - view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanSize }) {
                    outRect.right = spacing / 2
                }
                if (col > 0) {
                    outRect.left = spacing / 2
                }
            }
        }
    }
}
