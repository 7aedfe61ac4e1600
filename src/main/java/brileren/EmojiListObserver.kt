/*
 * Replaces the adapter's whole list with each published emoji list and redraws every item.
 */
package brileren

import androidx.lifecycle.Observer

class EmojiListObserver(private val fragment: BrileRenFragment) :
    Observer<List<String>> {

    override fun onChanged(emojis: List<String>) {
        fragment.adapter.emojis.run {
            clear()
            addAll(emojis)
        }
        fragment.adapter.notifyDataSetChanged()
    }
}
