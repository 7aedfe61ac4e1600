/*
 * Callback that scales a loaded bitmap to the image view's current size, stores it, reapplies a
 * saved flip, and then redraws.
 */
package editor

import android.graphics.Bitmap
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageItemView2
import app.view.BitmapUtils

internal class BitmapSetter(
    val view: ImageItemView2
) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        view.flippedBitmap = BitmapUtils.fitToSize(view.width, view.height, bitmap)
        if (view.state.flipped) view.flipImage()
        view.invalidate()
    }
}
