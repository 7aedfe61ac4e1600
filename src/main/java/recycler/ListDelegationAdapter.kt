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
 * RecyclerView adapter of one item layout: each row is inflated from [layoutRes] and wrapped by
 * [holderFactory]. A new list is diffed off the main thread in [scope] and then applied.
 */
class ListDelegationAdapter<T>(
    private val scope: CoroutineScope,
    private val layoutRes: Int,
    private val holderFactory: (View) -> BaseViewHolder<T>,
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    /** The list shown now. */
    val items = ArrayList<T>()

    private var diffJob: Job? = null

    /**
     * Shows [list]: [diffCallback] compares it with [items] on a background thread, then the items
     * are replaced and the changes dispatched on the main thread; [onCommitted] runs after that.
     */
    fun setList(list: List<T>, diffCallback: DiffUtil.Callback, onCommitted: (() -> Unit)?) {
        val snapshot = ArrayList(list)
        diffJob?.cancel()
        diffJob = scope.launch {
            val result = withContext(Dispatchers.Default) { DiffUtil.calculateDiff(diffCallback) }
            items.clear()
            items.addAll(snapshot)
            result.dispatchUpdatesTo(this@ListDelegationAdapter)
            onCommitted?.invoke()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        holderFactory(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
