package gesture

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.View
import android.view.View.OnTouchListener
import app.gesture.MultiTouchGestureDetector
import erasing.ZoomModeCallback
import popup.Vector2
import kotlin.math.sqrt

// Scale and Translate view in the touch center (fingers midpoint)
class PinchZoomTouchListener(private val onScaleChanged: ZoomModeCallback) : OnTouchListener {

    private val detector = MultiTouchGestureDetector(PinchZoomScaleListener())


    /**
     * Returns false, so a CompositeTouchListener passes the event on to the next listener.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // Scale and Transform
        detector.onTouch(v, event)


        // Zoom mode ends when a pointer goes up
        val action: Int = event.action.and(event.actionMasked);
        // Any lifting second pointer reports false, whether or not a gesture started.
        if (action == ACTION_POINTER_UP) {

            onScaleChanged(false)
        }

        // Allow other touch listeners to process this event
        return false
    }


    // Scale and Translate
    private inner class PinchZoomScaleListener : MultiTouchGestureDetector.GestureListener {

        // No need start vector and current vector details because we scale only
        private var startFocus: Vector2 = Vector2.Vector2Factory.zero()

        override fun onGestureStart(view: View, detector: MultiTouchGestureDetector) {

            // startFocus stays fixed for the whole gesture; it is both the scale pivot and the
            // translation origin.
            startFocus = detector.midpoint
            onScaleChanged(true)
        }

        override fun onGestureUpdate(view: View, detector: MultiTouchGestureDetector) {

            // Scale
            view.transformScale(startFocus, detector.startVector, detector.currentVector)

            // Translate view from the start focus to the current midpoint
            view.translateScale(startFocus, detector.midpoint)


            view.invalidate()
        }

        private fun View.translateScale(oldPoint: Vector2, newPoint: Vector2) {

            val deltaVector: FloatArray = floatArrayOf(
                newPoint.horizontal - oldPoint.horizontal,
                newPoint.vertical - oldPoint.vertical
            )

            // Convert to view coordinates
            this.matrix.mapVectors(deltaVector)

            // mapVectors turns the local delta into parent space and ignores translation.
            this.translationX += deltaVector[0]
            this.translationY += deltaVector[1]
        }

    }


    companion object {

        private fun View.transformScale(pivot: Vector2, v1: Vector2, v2: Vector2) {

            // Scale
            var scale: Float = 0.0f
            val length = sqrt(v1.vertical * v1.vertical + v1.horizontal * v1.horizontal)

            if (length != 0.0f) {

                // A zero start vector leaves scale at 0, which is clamped up to 0.5.
                scale = sqrt(v2.vertical * v2.vertical + v2.horizontal * v2.horizontal) / length
            }

            // Move the pivot and keep the view in place
            val pivotMapPoint: FloatArray = floatArrayOf(0.0f, 0.0f)
            // The pivot change is offset by translation so the view stays in place on screen.
            this.matrix.mapPoints(pivotMapPoint);
            this.pivotX = pivot.horizontal
            this.pivotY = pivot.vertical
            val afterPivotMapPoint: FloatArray = floatArrayOf(0.0f, 0.0f)
            this.matrix.mapPoints(afterPivotMapPoint);
            val deltaPivotPointX = afterPivotMapPoint[0] - pivotMapPoint[0]
            val deltaPivotPointY = afterPivotMapPoint[1] - pivotMapPoint[1]
            this.translationX = this.translationX - deltaPivotPointX
            this.translationY = this.translationY - deltaPivotPointY


            // Scale
            this.viewScale(scale)
        }

        private fun View.viewScale(scale: Float) {

            // Clamp to the scale limits
            val value = (scale * this.scaleX).coerceIn(0.5f, 5f)

            // These are the same 0.5..5 limits as in TransformTouchListener: 0.2 × 2 = 0.4 becomes
            // 0.5.
            this.scaleX = value
            this.scaleY = value
        }

    }


}
