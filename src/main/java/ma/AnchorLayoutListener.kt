package ma

import android.view.ViewTreeObserver

/**
 * Places the outline panel next to its anchor on every layout of the popup, once the panel has
 * been measured.
 */
internal class AnchorLayoutListener(private val popup: OutlineColorPopup) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        OutlineColorPopup.updateAnchor(popup, popup.anchorView)
    }
}
