/*
 * Spaces RecyclerView items only when allowDecorate accepts their view type; items of other types
 * get no offsets. Vertical staggered and regular grids give half the spacing to each side of a
 * shared edge, so two neighbours together leave about one full spacing. Staggered grids also add
 * full spacing on the outer left and right, while regular grids leave the outer sides bare. Linear
 * lists put one full gap after every item except the last, on the right or the bottom depending on
 * orientation.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.alnemex.select.IntNotOneFilter

class FilteredSpacingDecoration(
    private val spacing: Int,
    private val allowDecorate: IntNotOneFilter,
) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        recyclerView: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapter = recyclerView.adapter ?: return
        val layoutManager = recyclerView.layoutManager ?: return
        val pos = layoutManager.getPosition(view)
        if (pos == RecyclerView.NO_POSITION || pos >= adapter.itemCount) {
            return
        }
        // The view type for this position goes to allowDecorate, and a false result leaves the
        // view with no offsets.
        val viewType = adapter.getItemViewType(pos)
        if (!allowDecorate(viewType)) {
            return
        }
        // StaggeredGridLayoutManager is not a LinearLayoutManager, but GridLayoutManager is, so
        // the grid case must come before the linear one.
        when (recyclerView.layoutManager) {
            is StaggeredGridLayoutManager -> {
                val sglm = recyclerView.layoutManager as StaggeredGridLayoutManager
                when (sglm.orientation) {
                    RecyclerView.HORIZONTAL -> {
                        TODO("Not implemented")
                    }
                    RecyclerView.VERTICAL -> {
                        // Integer halving rounds down, so a spacing of 5 gives 2 per side and
                        // neighbours end up 4 apart.
                        val spacingH = spacing / 2
                        // Every item gets half above and half below, so rows are one full spacing
                        // apart and the list has a half spacing at its top and bottom.
                        outRect.bottom = spacingH
                        outRect.top = spacingH
                        val sgLp = view.layoutParams.let { it as StaggeredGridLayoutManager.LayoutParams }
                        val col = sgLp.spanIndex
                        // Full spacing on the outer left, and full on the outer right for the last
                        // column or a full-span item; inner sides get a half. With 2 spans and
                        // spacing 10, column 0 gets left 10 and right 5, and column 1 gets left 5
                        // and right 10.
                        if (col == 0) {
                            outRect.left = spacing
                        }
                        if (col == sglm.spanCount - 1 || sgLp.isFullSpan) {
                            outRect.right = spacing
                        }
                        // The isFullSpan test keeps this from replacing the full right spacing
                        // that a full-span item just received.
                        if (col < sglm.spanCount - 1 && !sgLp.isFullSpan) {
                            outRect.right = spacingH
                        }
                        if (col > 0) {
                            outRect.left = spacing / 2
                        }
                    }
                }
            }
            is GridLayoutManager -> {
                when ((recyclerView.layoutManager as GridLayoutManager).orientation) {
                    RecyclerView.HORIZONTAL -> {
                        TODO("Not implemented")
                    }
                    RecyclerView.VERTICAL -> {
                        val spacingH = spacing / 2
                        outRect.bottom = spacingH
                        outRect.top = spacingH
                        val col = view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanIndex }
                        // A cell gets a right half only if it ends before the last column, and a
                        // left half only if it starts after column 0. With 3 spans and spacing 10,
                        // the columns get (0,5), (5,5) and (5,0) as left and right, so the outer
                        // sides stay bare.
                        if (col < (recyclerView.layoutManager as GridLayoutManager).spanCount - view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanSize }) {
                            outRect.right = spacingH
                        }
                        if (col > 0) {
                            outRect.left = spacing / 2
                        }
                    }
                }
            }
            is LinearLayoutManager -> {
                when ((recyclerView.layoutManager as LinearLayoutManager).orientation) {
                    RecyclerView.HORIZONTAL -> {
                        // The last item returns early, so no gap trails after the end of the list.
                        if (pos == adapter.itemCount - 1) {
                            return
                        }
                        outRect.right = spacing
                    }
                    RecyclerView.VERTICAL -> {
                        if (pos == adapter.itemCount - 1) {
                            return
                        }
                        outRect.bottom = spacing
                    }
                }
            }
        }
    }
}
