package app.alnemex.select

import androidx.recyclerview.widget.RecyclerView
import app.common.utils.UiExtensions
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class SearchViewScrollListener(private val fragment: AlneMexFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val searchView = fragment.binding.searchView
        // Moves the search view with the list, between fully hidden and its resting position
        var y = searchView.translationY.minus(dy)
        // Example: 12dp = 36px and a 120px-high view gives a limit of -156. translationY stays
        // within [-156, 0].
        val top = -(UiExtensions.dpToPx(12) + searchView.height)
        if (y < top) y = top
        searchView.translationY = if (y > 0f) 0f else y
    }
}
