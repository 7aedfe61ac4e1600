package app.dorrotia.stickers.select_gif.ui.gif_picker

/** A host activity that can slide the GIF picker's search view out of sight while the list scrolls. */
interface IHideSearchView {
    fun hideSearchView()
    fun showSeachView()
}
