package app.recycler.decor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds bottomSpacing under items, except the last row of a grid or the last item of a list; other
 * layout managers get nothing.
 */
class BottomGapDecoration(
    private val bottomSpacing: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        // Throws if no layout manager is set.
        val layoutManager = parent.layoutManager!!


        val elPosition = layoutManager.getPosition(view)

        if (elPosition == RecyclerView.NO_POSITION) return

        // The grid branch comes first because GridLayoutManager is also a LinearLayoutManager.
        when (parent.layoutManager) {
            is GridLayoutManager -> {
                val elRow = when (val lm = parent.layoutManager) {
                    is GridLayoutManager -> {
                        // Row comes from integer division, so span 3 and position 7 give row 2.
                        lm.getPosition(view) / lm.spanCount
                    }
                    is LinearLayoutManager -> {
                        lm.getPosition(view)
                    }
                    else -> throw RuntimeException("Layout manager not supported ${lm}")
                }
                if (elRow >= adapter.itemCount - 1) return
            }
            is LinearLayoutManager -> {
                if (elPosition == adapter.itemCount - 1) return
            }
            else -> return
        }

        outRect.bottom = bottomSpacing
    }
}
