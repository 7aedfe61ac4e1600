/*
 * On each call, pushes the edited search text to the view model as the new query.
 */
package app.alnemex.select

import android.text.Editable
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class SearchTextSync(private val fragment: AlneMexFragment) {

    operator fun invoke(editable: Editable) {
        val query = editable.toString()
        fragment.viewModel.updateQuery(query)
    }
}
