/*
 * Scales a bitmap to fit inside the target size with its aspect ratio kept, centred on a new
 * bitmap of exactly that size.
 */
package app.common.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

private val paint = Paint()

fun Bitmap.letterboxBitmap(
    targetWidth: Int,
    targetHeight: Int,
): Bitmap {
    val resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, config)
    val canvas = Canvas(resultBitmap)
    val scale = width.toFloat() / height.toFloat()
    val dw: Float
    val dh: Float

    // A source as wide or wider than the target, relative to its height, fills the width: 400x200
    // into 100x100 gives scale 2, dw 100, dh 50, dy 25.
    if (scale >= targetWidth.toFloat() / targetHeight.toFloat()) {
        dw = targetWidth.toFloat()
        dh = targetWidth / scale
    } else {
        dh = targetHeight.toFloat()
        dw = targetHeight * scale
    }

    val dx = (targetWidth - dw) / 2
    val dy = (targetHeight - dh) / 2
    val dst = RectF(dx, dy, dx + dw, dy + dh)

    canvas.drawBitmap(this, null, dst, paint)

    return resultBitmap
}
