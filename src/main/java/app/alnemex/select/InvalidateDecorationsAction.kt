/*
 * Redraws the list's item decorations, and skips the work when none are attached.
 */
package app.alnemex.select

import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexFragment

class InvalidateDecorationsAction(private val fragment: AlneMexFragment) : () -> Unit {

    override fun invoke() {
        val recyclerView = fragment.binding.recyclerView
        val hasDecorations = recyclerView.itemDecorationCount != 0
        if (hasDecorations) {
            // Throws if called during layout or scrolling, because invalidating decorations
            // requests a new layout pass.
            recyclerView.layoutManager?.assertNotInLayoutOrScroll("Cannot invalidate item decorations during a scroll or layout")
            recyclerView.invalidateItemDecorations()
        }
    }
}
