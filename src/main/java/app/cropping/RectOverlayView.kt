/*
 * A rectangular crop overlay that dims everything outside frameRect and resets the frame inside
 * cropBounds on a mode change.
 */
package app.cropping

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF

class RectOverlayView(
    context: Context, private val cropBounds: RectF
) : CropOverlayView(context, cropBounds) {
    // Shrinks the frame to the band between 20% and 80% of the crop bounds
    override fun onCroppingModeChanged() {
        val width = cropBounds.width()
        val startPercent = 20f
        val fullPercent = 100f
        // left and top are read before rect changes, so right and bottom count from the original
        // corner. With 100x200 bounds and the frame at (10, 10), the result is left 30, top 50,
        // right 90, bottom 170.
        val left = frameRect.left
        val endPercent = 80f
        val topOffset = cropBounds.height() * startPercent / fullPercent
        val top = frameRect.top
        val bottom = cropBounds.height() * endPercent / fullPercent + top
        val rect = frameRect
        rect.top += topOffset
        rect.bottom = bottom
        rect.right = cropBounds.width() * endPercent / fullPercent + left
        rect.left += width * startPercent / fullPercent
        frameRect = rect
    }

    override fun drawContent(canvas: Canvas) {
        path.reset()
        path = Path()
        // The opposite directions make frameRect a hole under the default winding fill, so only
        // the area outside the frame is painted.
        path.addRect(overlayRect, Path.Direction.CW)
        path.addRect(frameRect, Path.Direction.CCW)
        canvas.drawPath(path, paintOverlay)
    }
}
