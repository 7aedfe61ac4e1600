package app.alnemex.select

import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class InvalidateDecorationsAction(private val f: AlneMexFragment) : () -> Unit {

    override fun invoke() {
        val rv = f.binding.recyclerView
        // Does nothing when there are no decorations.
        val hasDecorations = rv.itemDecorationCount != 0
        if (hasDecorations) {
            // Throws if called during layout or scroll.
            rv.layoutManager?.assertNotInLayoutOrScroll("Cannot invalidate item decorations during a scroll or layout")
            rv.invalidateItemDecorations()
        }
    }
}
