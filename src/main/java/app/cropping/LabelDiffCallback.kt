/*
 * Rows match by id and count as unchanged only when the labels are equal, so toggling isChecked
 * reports a content change.
 */
package app.cropping

import diff.ItemsDiffCallback

/**
 * The new list comes first here, and both lists are passed to ItemsDiffCallback in old, new order.
 */
internal class LabelDiffCallback(
    newList: ArrayList<AutoEraseDialog.Label>,
    oldList: ArrayList<AutoEraseDialog.Label>
) : ItemsDiffCallback(oldList, newList) {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem as AutoEraseDialog.Label == newItem as AutoEraseDialog.Label
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as AutoEraseDialog.Label).id == (newItem as AutoEraseDialog.Label).id
    }
}
