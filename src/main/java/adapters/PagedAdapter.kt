/*
 * A RecyclerView adapter whose rows are typed by its delegate. submitList leaves the shown list
 * untouched while a diff runs. Then, on the main thread, it swaps items and dispatches the updates
 * in one step, so every notification matches the list that the count, type and bind calls read.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * An adapter whose rows are described by [delegate] (view type, layout and holder per item). A new
 * list is diffed against the shown one off the main thread in [scope]; a newer list cancels the
 * diff of an older one.
 */
class PagedAdapter<T>(
    private val scope: CoroutineScope,
    private val delegate: Delegate<T>,
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    /**
     * The three methods must agree: the type getViewType gives an item is the one later passed to
     * getLayoutRes and createViewHolder.
     */
    interface Delegate<T> {
        fun getViewType(data: T): Int

        @LayoutRes
        fun getLayoutRes(viewType: Int): Int

        fun createViewHolder(viewType: Int, view: View): BaseViewHolder<T>
    }

    var items: List<T> = emptyList()
        private set

    private var diffJob: Job? = null

    /**
     * A null list counts as empty and removes every row.
     */
    fun submitList(list: List<T>?) {
        val newItems = list.orEmpty()
        // Taken before launch. Since items changes only after a finished diff, a cancelled diff
        // leaves it as the list still shown.
        val oldItems = items
        diffJob?.cancel()
        diffJob = scope.launch(Dispatchers.Main) {
            val diff = withContext(Dispatchers.Default) {
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize() = oldItems.size
                    override fun getNewListSize() = newItems.size
                    // Both checks use equals, so an edited item counts as a removal plus an
                    // insertion, not a change.
                    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                        oldItems[oldPosition] == newItems[newPosition]
                    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                        oldItems[oldPosition] == newItems[newPosition]
                })
            }
            // Set before dispatching, because the notifications lead RecyclerView to read
            // getItemCount, which must already give the new size.
            items = newItems
            diff.dispatchUpdatesTo(this@PagedAdapter)
        }
    }

    override fun getItemViewType(position: Int): Int = delegate.getViewType(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        delegate.createViewHolder(
            viewType,
            LayoutInflater.from(parent.context).inflate(delegate.getLayoutRes(viewType), parent, false)
        )

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(items[position])
    }
}
