/*
 * Diffs decor lists for the adapter, where items with the same imageUrl are the same item and also
 * need the same premium flag to count as unchanged.
 */
package app.loading

import diff.ItemsDiffCallback

/**
 * New list first. ItemsDiffCallback receives them as (old, new).
 */
class DecorDiffCallback(
    newItems: List<DecorItem>,
    oldItems: ArrayList<DecorItem>?
) : ItemsDiffCallback(oldItems, newItems) {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldDecor = oldItem as DecorItem
        val newDecor = newItem as DecorItem

        return oldDecor.imageUrl == newDecor.imageUrl &&
                oldDecor.premium == newDecor.premium
    }

    /**
     * Two entries with equal imageUrl are treated as one item even if names or prices differ.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        val oldDecor = oldItem as DecorItem
        val newDecor = newItem as DecorItem

        return oldDecor.imageUrl == newDecor.imageUrl
    }
}
