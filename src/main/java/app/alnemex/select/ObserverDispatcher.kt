/*
 * Acts as a LiveData observer for two receivers, chosen by id. Id 0 updates the fragment's list;
 * any other id calls the receiver as a function and skips null values.
 */
package app.alnemex.select

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.dorrotia.stickers.select_gif.ui.gif_picker.GifListDiffCallback
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexItem

class ObserverDispatcher(
    private val receiver: Any,
    private val dispatchedClassId: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (dispatchedClassId) {
            0 -> {
                receiver as AlneMexFragment
                value as List<AlneMexItem>
                // An empty list shows the no-result group.
                receiver.binding.noResultGroup.isVisible = value.isEmpty()
                // Diffs the new list against the adapter's current items and passes a decoration
                // refresh as the final argument.
                receiver.adapter.submit(
                    value,
                    GifListDiffCallback(value, receiver.adapter.items),
                    InvalidateDecorationsAction(receiver),
                )
            }
            else -> (receiver as (Any) -> Unit).let { notNullBlock -> value?.let { notNullBlock(it) } }
        }
    }
}
