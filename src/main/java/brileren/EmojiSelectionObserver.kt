/*
 * Passes the code from each EmojiSelected event to the fragment's onEmojiSelected; if that
 * callback is null, the event is dropped.
 */
package brileren

import androidx.lifecycle.Observer

class EmojiSelectionObserver(private val fragment: BrileRenFragment) :
    Observer<BrileRenViewModel.BrileRenEvent> {

    override fun onChanged(event: BrileRenViewModel.BrileRenEvent) {
        when (event) {
            is BrileRenViewModel.BrileRenEvent.EmojiSelected -> {
                fragment.onEmojiSelected?.invoke(event.emojiCode)
            }
        }
    }
}
