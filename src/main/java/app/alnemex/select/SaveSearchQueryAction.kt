/*
 * Loads the next page for the current query, but only when no load is pending and the pager is not
 * done.
 */
package app.alnemex.select

import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class SaveSearchQueryAction(private val fragment: AlneMexFragment) : () -> Unit {

    override fun invoke() {
        with (fragment.viewModel) {
            val job = items.pager.pendingLoad
            val canLoad = job?.isCompleted ?: true
            if (canLoad && !items.pager.isDone) {
                val queryText = query.value ?: ""
                // Blank text, including a null query value, is loaded as a null query.
                val searchQuery = if (queryText.isBlank()) null else queryText
                items.load(searchQuery)
            }
        }
    }
}
