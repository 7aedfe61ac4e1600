package app.cropping

import diff.ItemsDiffCallback

/**
 * Takes the new list first, then the old; the base class receives them swapped.
 */
internal class LabelDiffCallback(
    newList: ArrayList<AutoEraseDialog.LabelItem>,
    oldList: ArrayList<AutoEraseDialog.LabelItem>
) : ItemsDiffCallback(oldList, newList) {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return oldItem as AutoEraseDialog.LabelItem == newItem as AutoEraseDialog.LabelItem
    }

    /**
     * Rows match by id alone.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return (oldItem as AutoEraseDialog.LabelItem).id == (newItem as AutoEraseDialog.LabelItem).id
    }
}
