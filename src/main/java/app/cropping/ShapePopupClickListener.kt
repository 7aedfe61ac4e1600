/*
 * Passes the holder's shapeItem, read at click time, to the handler. It does nothing while that
 * item is null.
 */
package app.cropping

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.crop.MultiShapePopupView

class ShapePopupClickListener(
    private val popupOwner: MultiShapePopupView.ShapeViewHolder,
    private val handler: (ShapeItem) -> Unit
): View.OnClickListener {

    override fun onClick(view: View) {
        popupOwner.shapeItem?.let { shapeItem ->
            handler(shapeItem)
        }
    }

}
