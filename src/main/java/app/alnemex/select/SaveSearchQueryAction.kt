package app.alnemex.select

import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class SaveSearchQueryAction(private val f: AlneMexFragment) : () -> Unit {

    override fun invoke() {
        with (f.viewModel) {
            val job = items.pager.pendingLoad
            // No load job counts as able to load.
            val canLoad = job?.isCompleted ?: true
            if (canLoad && !items.pager.isDone) {
                val q = query.value ?: ""
                // A blank or missing query is passed as null.
                val r = if (q.isBlank()) null else q
                items.load(r)
            }
        }
    }
}
