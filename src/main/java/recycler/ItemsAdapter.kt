package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A list whose rows the [delegate] describes (view type, layout, holder). [submit] computes the
 * difference to the new rows off the main thread in [scope] and then shows them.
 */
class ItemsAdapter<T>(
    private val scope: CoroutineScope,
    private val delegate: Delegate<T>,
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    interface Delegate<T> {
        fun getItemViewType(item: T): Int
        fun getLayoutRes(viewType: Int): Int
        fun createViewHolder(viewType: Int, view: View): BaseViewHolder<T>
    }

    /** The rows shown now. */
    val items = ArrayList<T>()

    private var diffJob: Job? = null

    /** Shows [newItems]; [diff] compares them with [items]. A later call wins over an earlier one. */
    fun submit(newItems: List<T>, diff: DiffUtil.Callback) {
        diffJob?.cancel()
        diffJob = scope.launch {
            val result = withContext(Dispatchers.Default) { DiffUtil.calculateDiff(diff) }
            items.clear()
            items.addAll(newItems)
            result.dispatchUpdatesTo(this@ItemsAdapter)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegate.getItemViewType(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        delegate.createViewHolder(
            viewType,
            LayoutInflater.from(parent.context).inflate(delegate.getLayoutRes(viewType), parent, false),
        )

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = holder.bind(items[position])
}
