package diff

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback over two lists whose subclasses compare the items themselves; the positions
 * are looked up here.
 */
abstract class ItemsDiffCallback(
    private val oldList: List<*>,
    private val newList: List<*>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldList[oldItemPosition]!!, newList[newItemPosition]!!)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areContentsTheSame(oldList[oldItemPosition]!!, newList[newItemPosition]!!)

    abstract fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean

    abstract fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean
}
