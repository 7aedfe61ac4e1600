package app.alnemex.select

import androidx.lifecycle.Observer
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class SearchTextObserver(private val f: AlneMexFragment) : Observer<String> {
    override fun onChanged(query: String) {
        // Writing only on change avoids re-firing text watchers and resetting the cursor.
        if (f.binding.searchEditText.text.toString() != query) {
            f.binding.searchEditText.setText(query)
            f.binding.searchEditText.setSelection(query.length)
        }
    }
}
