/*
 * Passes a list of shape items to the cropping screen's shape popup through setData.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

internal class ShapeListAction(private val fragment: CroppingFragment) : (List<ShapeItem>) -> Unit {
    override operator fun invoke(it: List<ShapeItem>) {
        fragment.binding.shapePopup.setData(it)
    }
}
