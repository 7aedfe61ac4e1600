/*
 * Turns a one-finger drag into combined scaling and rotation of the touched view. ACTION_DOWN
 * caches sizes and moves the pivot to the view centre without shifting the view on screen. It also
 * records an offset between the current scale and the drag-derived factor. Each ACTION_MOVE
 * recomputes the factors from the finger's distance to the visible centre, adds the offset, clamps
 * to 0.5..5 and sets rotation from the finger's angle. The fields carry state from DOWN to MOVE,
 * so MOVE relies on a preceding DOWN.
 */
package gesture

import android.graphics.Rect
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.View
import android.view.View.OnTouchListener

class ScaleRotateTouchListener : OnTouchListener {

    /**
     * Scaled size at ACTION_DOWN; only their ratio is used, as the reference angle subtracted from
     * the finger angle.
     */
    private var initialScaleX: Float = .0f
    private var initialScaleY: Float = .0f

    /**
     * Reciprocals of the unscaled size, set on ACTION_DOWN and read by updateScaleFactors.
     */
    private var inverseWidth: Float = .0f
    private var inverseHeight: Float = .0f


    private val screenLocation: IntArray =
        intArrayOf(0, 0)
    private val visibleRect: Rect =
        Rect()
    /**
     * Output of updateScaleFactors: index 0 for X, index 1 for Y.
     */
    private val scaleFactors: FloatArray =
        floatArrayOf(0.0F, 0.0F)
    /**
     * Difference between the view scale and the factor at ACTION_DOWN, so the first move continues
     * from the existing scale instead of jumping.
     */
    private var scaleOffsetX: Float = 0.0F
    private var scaleOffsetY: Float = 0.0F


    private fun updateScaleFactors(view: View, event: MotionEvent) {

        val currentX = event.rawX
        val currentY = event.rawY


        view.getGlobalVisibleRect(this.visibleRect)


        val centerX: Float = this.visibleRect.centerX().toFloat()
        val centerY: Float = this.visibleRect.centerY().toFloat()
        val deltaX = currentX - centerX
        val deltaY = currentY - centerY
        val distance = Math.sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()
        val aspectRatio: Float = view.width.toFloat() / view.height

        // The Y factor divides by width/height and multiplies by 1/height, which reduces to the X
        // factor. For example, width 200, height 100 and distance 50 give X = 150/200 = 0.75 and Y
        // = 150/2/100 = 0.75. A finger at the centre gives 0.5.
        var scaleFactorX = ((view.width * 0.5F + distance) * this.inverseWidth)
        var scaleFactorY = ((view.width * 0.5F + distance) / aspectRatio * this.inverseHeight)

        // Clamp to the scale limits
        if (scaleFactorX < MIN_SCALE_LIMIT) scaleFactorX = MIN_SCALE_LIMIT
        if (scaleFactorX > MAX_SCALE_LIMIT) scaleFactorX = MAX_SCALE_LIMIT
        if (scaleFactorY < MIN_SCALE_LIMIT) scaleFactorY = MIN_SCALE_LIMIT
        if (scaleFactorY > MAX_SCALE_LIMIT) scaleFactorY = MAX_SCALE_LIMIT


        this.scaleFactors[0] = scaleFactorX
        this.scaleFactors[1] = scaleFactorY
    }


    override fun onTouch(view: View, event: MotionEvent): Boolean {

        when (event.action) {


            ACTION_DOWN -> {

                this.initialScaleX = view.width * view.scaleX
                this.initialScaleY = view.height * view.scaleY

                // cache width and height division
                this.inverseWidth = 1.0F / view.width
                this.inverseHeight = 1.0F / view.height


                val centerX = 0.5F * view.width
                val centerY = 0.5F * view.height


                // Move the pivot to the center and keep the view in place
                val pivotMapPoint: FloatArray = floatArrayOf(0.0f, 0.0f)
                // Map the local origin before and after moving the pivot, then subtract the shift
                // from translation, so changing the pivot does not visibly move the view.
                view.matrix.mapPoints(pivotMapPoint)
                view.pivotX = centerX
                view.pivotY = centerY
                val afterPivotMapPoint: FloatArray = floatArrayOf(0.0f, 0.0f)
                view.matrix.mapPoints(afterPivotMapPoint);

                val deltaPivotPointX = afterPivotMapPoint[0] - pivotMapPoint[0]
                val deltaPivotPointY = afterPivotMapPoint[1] - pivotMapPoint[1]
                view.translationX -= deltaPivotPointX
                view.translationY -= deltaPivotPointY


                this.updateScaleFactors(view, event)


                // Example: scale 2 with a factor of 0.75 gives offset 1.25; on a 200-wide view,
                // dragging 50 px further out raises the factor to 1.0 and the scale to 2.25.
                this.scaleOffsetX = view.scaleX - this.scaleFactors[0]
                this.scaleOffsetY = view.scaleY - this.scaleFactors[1]


                // Done
                return true
            }


            ACTION_MOVE -> {

                updateScaleFactors(view, event)


                // The sum of offset and factor is clamped, so the result stays in the 0.5..5 range.
                view.scaleX = (this.scaleOffsetX + this.scaleFactors[0]).coerceIn(MIN_SCALE_LIMIT, MAX_SCALE_LIMIT)
                view.scaleY = (this.scaleOffsetY + this.scaleFactors[1]).coerceIn(MIN_SCALE_LIMIT, MAX_SCALE_LIMIT)


                val currentX = event.rawX
                val currentY = event.rawY


                // The angle is measured from the point given by getLocationOnScreen, not from the
                // visible-rect centre used for scaling.
                view.getLocationOnScreen(this.screenLocation)
                val centerX = this.screenLocation[0].toFloat()
                val centerY = this.screenLocation[1].toFloat()
                val deltaX = currentX - centerX
                val deltaY = currentY - centerY
                val distance = Math.sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()
                val ratioX = deltaX / distance
                val ratioY = deltaY / distance

                val angle = (Math.atan2(ratioY.toDouble(), ratioX.toDouble()).toFloat() * 180.0F / Math.PI).toFloat()
                // Reference angle of the scaled-size diagonal. A 100x100 view at scale 1 gives
                // 45°, so a finger straight to the right (0°) yields rotation -45°.
                val initialVectorAngle = Math.atan2(this.initialScaleY.toDouble(), this.initialScaleX.toDouble()).toFloat() * 180.0F / Math.PI

                // Rotation is set absolutely on every move, not accumulated.
                view.rotation = (angle - initialVectorAngle).toFloat()

                view.invalidate()

                // Done
                return true
            }
        }

        // Default
        return false
    }


    companion object {


        private const val MIN_SCALE_LIMIT = 0.5f
        private const val MAX_SCALE_LIMIT = 5.0f


    }
}
