/*
 * Forwards each ShapeItem it receives to the view's shapeTypeHandler, and does nothing while that
 * handler is null.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.crop

import app.cropping.ShapeItem

class MultiShapeCallbackForwarder(val view: MultiShapePopupView) : (ShapeItem) -> Unit {
    override fun invoke(data: ShapeItem) {
        view.shapeTypeHandler?.invoke(data)
    }
}
