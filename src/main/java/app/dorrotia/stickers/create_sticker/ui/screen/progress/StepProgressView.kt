/*
 * Draws a horizontal progress bar split into stepCount equal segments separated by a fixed gap. It
 * fills the first currentStep segments with one paint colour and leaves the rest undrawn.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import app.dorrotia.stickers.R

import androidx.core.content.ContextCompat

import app.common.utils.UiExtensions.dpToPx

class StepProgressView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val segmentGap = 4.dpToPx().toInt()
    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_secondary_600)
    }

    var stepCount: Int = 0
    var currentStep: Int = 0


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // One filled segment per reached step, segments separated by segmentGap
        for (i in 0 until currentStep) {
            // Segment width is the view width minus the gaps, divided by stepCount. Here it uses
            // integer division; the right edge uses float division. Example: width 100, gap 4,
            // stepCount 3 gives stride 92/3=30 plus 4, so 34; segment 1 spans 34 to about 64.67.
            val left = i.toFloat() * ((width - segmentGap * (stepCount - 1)) / stepCount + segmentGap)
            val right = left + (width - segmentGap * (stepCount - 1)).toFloat() / stepCount

            canvas.drawRect(left, 0f, right, height.toFloat(), paint)
        }
    }
}
