/*
 * Moves, scales and rotates a view by touch. Every event first goes to a
 * MultiTouchGestureDetector, whose listener scales, translates and rotates around the fingers'
 * midpoint. While that detector is not active, a single pointer drags the view. The drag tracks
 * one active pointer id and its last point, handing over to the remaining finger when that pointer
 * lifts. The companion helpers change pivot, translation, scale and rotation through the view's
 * matrix, with scale clamped to 0.5..5.
 */
package gesture

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.View.OnTouchListener
import app.gesture.MultiTouchGestureDetector
import popup.Vector2
import touch.pointAt
import kotlin.math.sqrt

class TransformTouchListener: OnTouchListener {

    private val detector = MultiTouchGestureDetector(TransformScaleListener())

    private var lastPoint: Vector2 = Vector2.Vector2Factory.zero()
    /**
     * -1 means no pointer is tracked; set on ACTION_DOWN and reset on ACTION_UP or ACTION_CANCEL.
     */
    private var activePointerId: Int = -1


    override fun onTouch(view: View, event: MotionEvent): Boolean {

        // Scale, Rotate, Transform
        detector.onTouch(view, event)


        // Drag and Drop
        val action: Int = event.action.and(event.actionMasked);
        val pointerIndex: Int = event.actionIndex
        val pointerId = event.getPointerId(pointerIndex)

        // action is event.action ANDed with its masked form, which equals actionMasked, so
        // pointer-index bits are dropped and ACTION_POINTER_UP matches for any finger.
        when (action) {

            ACTION_DOWN -> {

                lastPoint = event.pointAt(pointerIndex)
                activePointerId = pointerId
            }

            ACTION_UP, ACTION_CANCEL -> {

                activePointerId = -1
            }


            // view is not dragged while detector is active
            ACTION_MOVE -> if (!detector.active) {

                // Moves the view by the difference between lastPoint and the pointer at
                // actionIndex.
                translateView(view, lastPoint, event.pointAt(pointerIndex))
            }

            ACTION_POINTER_UP -> if (pointerId == activePointerId) {

                // Hand over to the other finger: if index 0 lifted use 1, otherwise 0; only the
                // first two indices are considered.
                val nextPointerIndex = if (pointerIndex == 0) 1 else 0

                lastPoint = event.pointAt(nextPointerIndex)
                activePointerId = event.getPointerId(nextPointerIndex)
            }

        }


        // Always consumes the event, so a listener placed after this one in a
        // CompositeTouchListener is never called.
        return true
    }




    // Scale and Rotate and Transform
    private inner class TransformScaleListener : MultiTouchGestureDetector.GestureListener {

        private var startPoint: Vector2 = Vector2.Vector2Factory.zero()
        private var endPoint: Vector2 = Vector2.Vector2Factory.zero()

        override fun onGestureStart(view: View, detector: MultiTouchGestureDetector) {

            // Captured once at gesture start: startPoint is the scale pivot and translation
            // origin, endPoint the reference vector for rotation.
            startPoint = detector.midpoint
            endPoint = detector.currentVector
        }

        /**
         * Order: scale first, which moves the pivot to startPoint, then translate by the midpoint
         * shift, then rotate.
         */
        override fun onGestureUpdate(view: View, detector: MultiTouchGestureDetector) {

            // Scale
            view.transformScale(startPoint, detector.startVector, detector.currentVector)



            // Translate
            translateView(view, startPoint, detector.midpoint)
            // Rotate
            view.transformRotate(endPoint, detector.currentVector);


            view.invalidate()
        }

    }




    companion object {


        private const val MIN_SCALE_LIMIT: Float = 0.5f
        private const val MAX_SCALE_LIMIT: Float = 5.0f


        private fun View.transformScale(
            pivot: Vector2,
            v1: Vector2,
            v2: Vector2
        ) {

            // Scale
            var scale: Float = 0.0f
            // Ratio of current to start finger-vector length, e.g. 100 to 150 gives 1.5; a zero
            // start length leaves scale 0, which viewScale clamps to 0.5.
            val length = sqrt(v1.vertical * v1.vertical + v1.horizontal * v1.horizontal)

            if (length != 0.0f) {

                scale = sqrt(v2.vertical * v2.vertical + v2.horizontal * v2.horizontal) / length
            }

            // Move the pivot and keep the view in place
            val pivotMapPoint: FloatArray = floatArrayOf(0.0f, 0.0f)
            // Map the local origin before and after moving the pivot and subtract the shift, so
            // the new pivot does not visibly move the view.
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

        private fun View.transformRotate(v1: Vector2, v2: Vector2) {

            val v1n: Vector2 = v1.normalize()
            val v2n: Vector2 = v2.normalize()

            val startAngle = Math.atan2(v1n.vertical.toDouble(), v1n.horizontal.toDouble()).toFloat()
            val currentAngle = Math.atan2(v2n.vertical.toDouble(), v2n.horizontal.toDouble()).toFloat()
            // Degrees of turn between the vectors, added to the current rotation without wrapping,
            // so 170° to -170° gives -340°, the same visual turn as +20°.
            val deltaAngle = ((currentAngle - startAngle) * 180.0f / Math.PI).toFloat()

            this.rotation = this.rotation + deltaAngle
        }

        private fun View.viewScale(scale: Float) {

            // Only scaleX feeds the result and both axes receive it, e.g. scaleX 2 times 1.5 gives
            // 3; anything outside 0.5..5 is clamped.
            var value = scale * this.scaleX

            if (value < MIN_SCALE_LIMIT)
                value = MIN_SCALE_LIMIT
            if (value > MAX_SCALE_LIMIT)
                value = MAX_SCALE_LIMIT

            this.scaleX = value
            this.scaleY = value
        }

        private fun translateView(view: View, oldPoint: Vector2, newPoint: Vector2) {

            val deltaX = newPoint.horizontal - oldPoint.horizontal
            val deltaY = newPoint.vertical - oldPoint.vertical

            // Convert to view coordinates
            val translationVector: FloatArray = floatArrayOf(deltaX, deltaY)
            // mapVectors applies the matrix's scale and rotation but not its translation, so at
            // scale 2 without rotation a delta of (10, 0) becomes (20, 0).
            view.matrix.mapVectors(translationVector)

            view.translationX += translationVector[0]
            view.translationY += translationVector[1]
        }
        }
}
