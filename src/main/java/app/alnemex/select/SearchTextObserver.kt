/*
 * Copies an observed query into the search field only when it differs, so an unchanged query
 * leaves the text and cursor untouched. Otherwise, the cursor moves to the end.
 */
package app.alnemex.select

import androidx.lifecycle.Observer
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class SearchTextObserver(private val fragment: AlneMexFragment) : Observer<String> {
    override fun onChanged(query: String) {
        if (fragment.binding.searchEditText.text.toString() != query) {
            fragment.binding.searchEditText.setText(query)
            fragment.binding.searchEditText.setSelection(query.length)
        }
    }
}
