/*
 * Diffs pack list items. The constructor takes the new list first and passes both to
 * ItemsDiffCallback as old, then new. Two Pack items count as the same item only when fully equal,
 * while their contents match on id alone. Empty matches any Empty.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import diff.ItemsDiffCallback

class PackDiffCallback(
    new: List<ItemData>,
    old: ArrayList<ItemData?>,
) : ItemsDiffCallback(old, new) {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = when (val oldData = oldItem as ItemData) {
        ItemData.Empty -> newItem as ItemData is ItemData.Empty
        is ItemData.Pack -> newItem as ItemData is ItemData.Pack && oldData == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any) = when (val oldData = oldItem as ItemData) {
        ItemData.Empty -> newItem as ItemData is ItemData.Empty
        is ItemData.Pack -> {
            val newData = newItem as ItemData
            newData is ItemData.Pack && oldData.id == newData.id
        }
    }
}
