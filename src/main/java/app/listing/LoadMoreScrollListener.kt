/*
 * Each downward scroll reads the last visible position and asks for more data once it falls within
 * threshold of the adapter's end. No state is kept, so loadMore can run again on every scroll
 * event while the tail stays in view.
 */
package app.listing

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Calls [loadMore] when a downward scroll brings the last [threshold] items of the list into view.
 */
class LoadMoreScrollListener(
    private val threshold: Int = 4,
    private val loadMore: () -> Unit,
) : RecyclerView.OnScrollListener() {

    constructor(loadMore: () -> Unit) : this(4, loadMore)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward scrolls and purely horizontal ones (dy 0) never load.
        if (dy <= 0) return
        val lastVisible = when (val lm = recyclerView.layoutManager) {
            is StaggeredGridLayoutManager -> lm.findLastVisibleItemPositions(null).maxOrNull() ?: return
            is LinearLayoutManager -> lm.findLastVisibleItemPosition()
            else -> return
        }
        val count = recyclerView.adapter?.itemCount ?: return
        // Example: with 20 items and threshold 4, position 16 loads and 15 does not.
        if (lastVisible != RecyclerView.NO_POSITION && lastVisible >= count - threshold) loadMore()
    }
}
