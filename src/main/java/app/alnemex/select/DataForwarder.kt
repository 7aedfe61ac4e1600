/*
 * Adapts a GifSearchResult callback to the holder's onItemClick, passing only the keyword and
 * ignoring the image URL.
 */
package app.alnemex.select

import app.dorrotia.stickers.select_gif.ui.gif_picker.TrendingSearchesViewHolder

class DataForwarder(
    private val holder: TrendingSearchesViewHolder,
) : Function1<GifSearchResult, Unit> {
    override fun invoke(data: GifSearchResult) {
        holder.onItemClick(data.keyword)
    }
}
