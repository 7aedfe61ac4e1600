package diff

import androidx.recyclerview.widget.DiffUtil

/**
 * DiffUtil callback over an old and a new list of items; subclasses compare two items (cast from
 * Any). A null old list counts as empty.
 */
abstract class ItemsDiffCallback(
    private val oldList: List<*>?,
    private val newList: List<*>,
) : DiffUtil.Callback() {

    abstract fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean

    abstract fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean

    override fun getOldListSize(): Int = oldList?.size ?: 0

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldList!![oldItemPosition]!!, newList[newItemPosition]!!)

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areContentsTheSame(oldList!![oldItemPosition]!!, newList[newItemPosition]!!)
}
