/*
 * Fills the drawable's area with one anti-aliased rounded rectangle and reports fixed dp-based
 * padding, so a view using it as background insets its content. Alpha and colour-filter requests
 * are accepted but change nothing.
 */
package drawable

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

import app.view.ViewUtils

class RoundedBackground : Drawable() {
    val paddingHorizontal = ViewUtils.dpToPx(10).toInt()
    val paddingVertical = ViewUtils.dpToPx(5).toInt()
    val cornerRadius = ViewUtils.dpToPx(10)
    val rect = RectF()
    val paint =
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

    override fun draw(canvas: Canvas) {
        // An empty area draws nothing.
        if (bounds.width() == 0 || bounds.height() == 0) return
        rect.set(0f, 0f, bounds.width().toFloat(), bounds.height().toFloat())
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getPadding(padding: Rect): Boolean {
        // Kotlin's indexed set maps to Rect.set(left, top, right, bottom): 10dp left and right,
        // 5dp top and bottom.
        padding[paddingHorizontal, paddingVertical, paddingHorizontal] = paddingVertical
        // Returning true tells the caller the padding written above applies.
        return true
    }
}
