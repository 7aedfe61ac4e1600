/*
 * Puts gaps only between RecyclerView items, never around the outside. In a vertical
 * GridLayoutManager each item's position and the item count are turned into row (span group)
 * numbers. Cells then get half spacing on each inner side, so neighbours end up one full spacing
 * apart. Linear lists put a full gap after every item except the last, on the right or bottom
 * depending on orientation.
 */
package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ItemGapDecoration(
    private val spacing: Int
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
        when (recyclerView.layoutManager) {
            is GridLayoutManager -> {
                when ((recyclerView.layoutManager as GridLayoutManager).orientation) {
                    RecyclerView.HORIZONTAL -> {
                        TODO("Not implemented")
                    }
                    RecyclerView.VERTICAL -> {
                        // This pos hides the adapter position with the item's row (span group
                        // index), so the row checks below compare rows, not items.
                        val pos = if (recyclerView.layoutManager is GridLayoutManager) {
                            (recyclerView.layoutManager as GridLayoutManager).spanSizeLookup.getSpanGroupIndex(pos, (recyclerView.layoutManager as GridLayoutManager).spanCount)
                        } else if (recyclerView.layoutManager is LinearLayoutManager) {
                            pos
                        } else {
                            throw RuntimeException("Layout manager not supported ${recyclerView.layoutManager}")
                        }
                        var itemCount = adapter.itemCount
                        if (layoutManager is GridLayoutManager) {
                            // Count rows (distinct span groups) instead of items
                            itemCount = (0 until itemCount).map {
                                layoutManager.spanSizeLookup.getSpanGroupIndex(it, layoutManager.spanCount)
                            }.toSet().size
                        } else if (layoutManager is LinearLayoutManager) {

                        } else {
                            throw RuntimeException("Layout manager not supported ${layoutManager}")
                        }

                        // Every row except the last gets a half below, and every row except the
                        // first gets a half above. In the 3-row example, the item in row 2 gets
                        // only a top half.
                        if (pos < itemCount - 1) {
                            outRect.bottom = spacing / 2
                        }
                        if (pos > 0) {
                            outRect.top = spacing / 2
                        }
                        val col = view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanIndex }
                        // A cell gets a right half only if it ends before the last column
                        // (spanIndex plus spanSize below spanCount), and a left half only if it
                        // starts after column 0.
                        if (col < (recyclerView.layoutManager as GridLayoutManager).spanCount - view.layoutParams.let { (it as GridLayoutManager.LayoutParams).spanSize }) {
                            outRect.right = spacing / 2
                        }
                        if (col> 0) {
                            outRect.left = spacing / 2
                        }
                    }
                }
            }
            is LinearLayoutManager -> {
                when ((recyclerView.layoutManager as LinearLayoutManager).orientation) {
                    RecyclerView.HORIZONTAL -> {
                        // The last item returns early, so the list has no gap after its end and a
                        // single item gets none at all.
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
