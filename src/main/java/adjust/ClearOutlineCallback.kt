/*
 * Drops the generated outline: cancels the outline view's running job and, only when a bitmap
 * exists, clears it and redraws the view.
 */
package adjust

import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment

class ClearOutlineCallback(
    private val fragment: AdjustingFragment
) : Function1<String, Unit> {

    override fun invoke(itemId: String) {
        val binding = fragment.binding
        val outlineView = binding.outlineDrawerView
        outlineView.job?.cancel()
        if (outlineView.generatedBitmap != null) {
            outlineView.generatedBitmap = null
            outlineView.invalidate()
        }
    }
}
