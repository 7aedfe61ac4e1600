/*
 * Pushes a new OutlineState into the outline popup if it exists, then shows the outline with
 * false.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import ma.OutlineState

internal class OutlineStateHandler(
    private val fragment: AdjustingFragment
) : (OutlineState) -> Unit {
    override fun invoke(outline: OutlineState) {
        fragment.overlayView?.updateState(
            outline.colors,
            outline.thickness
        )
        fragment.showOutline(outline, false)
    }
}
