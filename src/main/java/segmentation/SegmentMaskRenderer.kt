package segmentation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

import org.tensorflow.lite.task.gms.vision.segmenter.Segmentation

import org.tensorflow.lite.task.gms.vision.segmenter.ColoredLabel

/**
 * Mask values index coloredLabelsList directly, so every value in the mask must be a valid index
 * into that list.
 */
object SegmentMaskRenderer {
    /**
     * Cut the selected labels out of the original image. Pixels of unselected labels and of the
     * background become transparent.
     * @param segment result from the segmenter.
     * @param origin the input image fed to the segmenter.
     * @param selectedLabels labels that the user selected.
     * @param draw whether to draw the colored mask over the cut-out with alpha 155.
     * @return the cut-out bitmap.
     */
    fun renderMask(
        segment: Segmentation,
        origin: Bitmap,
        selectedLabels: Set<String>,
        draw: Boolean
    ): Bitmap {
        val coloredLabelsList = segment.coloredLabels
        val maskList = segment.masks
        // Render the mask: selected labels get their label color, everything else is transparent.
        val maskBitmapArray =
            maskList.first().buffer.array().map { maskElement ->
                if (maskElement.toInt() == 0 ||
                    !selectedLabels.contains(coloredLabelsList[maskElement.toInt()].getlabel())
                )
                    // Value 0 is always transparent, even when its label is among the selected
                    // labels.
                    Color.TRANSPARENT
                else colorForLabel(coloredLabelsList[maskElement.toInt()], 255)
            }.toIntArray()
        // createBitmap needs width * height colors, so the mask buffer must hold exactly one value
        // per mask pixel.
        val maskBitmap =
            Bitmap.createBitmap(
                maskBitmapArray,
                maskList.first().width,
                maskList.first().height,
                Bitmap.Config.ARGB_8888
            )
        // Filtering is off, so each mask pixel is copied as is and label edges stay hard.
        val scaledMaskBitmap = Bitmap.createScaledBitmap(
            maskBitmap,
            origin.width,
            origin.height, false
        )
        // Keep only the pixels of the original image that the mask covers.
        val backgroundOuter = Bitmap.createBitmap(scaledMaskBitmap.width, scaledMaskBitmap.height, Bitmap.Config.ARGB_8888)
        val cOuter = Canvas(backgroundOuter)
        // The original must be drawn first, because DST_IN keeps what is already drawn only where
        // the mask is opaque.
        cOuter.drawBitmap(origin, 0f, 0f, null)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        cOuter.drawBitmap(
            scaledMaskBitmap,
            0f,
            0f,
            paint
        )
        // Draw the colored mask on top.
        if (draw) {
            val outerBackgroundPaint = Paint()
            // 155 of 255 is about 61% opacity. Drawn after the cut, the colored mask only tints
            // pixels that were kept.
            outerBackgroundPaint.alpha = 155
            cOuter.drawBitmap(
                scaledMaskBitmap,
                0f,
                0f,
                outerBackgroundPaint
            )
        }


        return backgroundOuter
    }

    fun colorForLabel(label: ColoredLabel, alpha: Int): Int {
        // Keeps the red, green and blue channels and replaces alpha with the given value.
        return Color.argb(alpha, Color.red(label.argb), Color.green(label.argb), Color.blue(label.argb))
    }
}
