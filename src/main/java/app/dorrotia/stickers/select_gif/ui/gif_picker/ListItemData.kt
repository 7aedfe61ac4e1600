/*
 * Item types of the picker list: a row of trending keyword results, one GIF with small and large
 * renditions, and a divider with no data.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import app.alnemex.select.GifSearchResult

sealed class ListItemData {

    class TrendingSearchesItemData(val items: List<GifSearchResult>) : ListItemData()

    /**
     * The small fields drive the grid tile; `largeUrl` is what a click passes on.
     */
    data class GifItemData(
        val id: String,
        val title: String,
        val smallUrl: String,
        val smallPreviewUrl: String,
        val smallWidth: Int,
        val smallHeight: Int,
        val largeUrl: String,
        val largePreviewUrl: String,
    ) : ListItemData()

    object SectionDivider : ListItemData()
}
