package adapter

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
 * A list of rows of one [layout]. [submitList] works out the change with the given diff off the main
 * thread in [lifecycleOwner]'s scope, then shows the new rows and runs the optional commit callback.
 */
class LabelAdapter<T>(
    private val lifecycleOwner: CoroutineScope,
    @LayoutRes private val layout: Int,
    private val holderFactory: (View) -> BaseViewHolder<T>,
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    val items = ArrayList<T>()

    private var diffJob: Job? = null

    fun submitList(newItems: List<T>, diff: DiffUtil.Callback, onCommitted: (() -> Unit)?) {
        diffJob?.cancel()
        diffJob = lifecycleOwner.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.Default) { DiffUtil.calculateDiff(diff) }
            items.clear()
            items.addAll(newItems)
            result.dispatchUpdatesTo(this@LabelAdapter)
            onCommitted?.invoke()
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        holderFactory(LayoutInflater.from(parent.context).inflate(layout, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) = holder.bind(items[position])
}
