package ma

import android.view.ViewTreeObserver

/**
 * OutlineColorPopup's layout listener (the name the popup gives it): places the outline panel next
 * to its anchor on every layout of the popup, once the panel has been measured.
 */
internal class BradaLinViewModel(private val popup: OutlineColorPopup) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        OutlineColorPopup.updateAnchor(popup, popup.anchorView)
    }
}
