package app.loading

import diff.ListDiffCallback

/**
 * New list first. ListDiffCallback receives them as (old, new).
 */
class DecorDiffCallback(
    newItems: List<DecorItem>,
    oldItems: ArrayList<DecorItem>?
) : ListDiffCallback(oldItems, newItems) {

    override fun areContentsSame(oldItem: Any, newItem: Any): Boolean {
        val oldDecor = oldItem as DecorItem
        val newDecor = newItem as DecorItem

        // Name and token price are not compared, so a change to them alone does not rebind an
        // item.
        return oldDecor.imageUrl == newDecor.imageUrl &&
                oldDecor.premium == newDecor.premium
    }

    override fun areItemsSame(oldItem: Any, newItem: Any): Boolean {
        val oldDecor = oldItem as DecorItem
        val newDecor = newItem as DecorItem

        return oldDecor.imageUrl == newDecor.imageUrl
    }
}
