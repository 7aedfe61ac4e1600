package app.alnemex.select

import android.text.Editable
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class SearchTextSync(private val f: AlneMexFragment) {

    operator fun invoke(s: Editable) {
        val query = s.toString()
        // Every edit forwards the full text, including the empty string.
        f.viewModel.updateQuery(query)
    }
}
