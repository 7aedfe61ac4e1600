package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.BaseViewHolder

/**
 * A list adapter with one item layout: every row is inflated from shapeItemLayoutRes and bound by
 * the holder holderProvider makes. Callers replace the list and notify the change themselves.
 */
class ShapeAdapter<T>(
    @LayoutRes private val shapeItemLayoutRes: Int,
    private val holderProvider: (View) -> BaseViewHolder<T>,
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    val items = ArrayList<T>()

    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
    }

    fun updateItems(newItems: List<T>) = setItems(newItems)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        holderProvider(LayoutInflater.from(parent.context).inflate(shapeItemLayoutRes, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(items[position])
    }
}
