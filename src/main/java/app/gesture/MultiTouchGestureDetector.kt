/*
 * Tracks a two-finger gesture from raw touch events and reduces it to a midpoint and two
 * finger-to-finger vectors. A second pointer going down starts the gesture and snapshots the start
 * event. Each later move with at least two pointers refreshes the last event, recomputes the
 * vectors and calls onGestureUpdate. Lifting pointer id 0 or 1 ends the gesture. Listeners read
 * midpoint, startVector and currentVector from the detector inside their callbacks.
 */
package app.gesture

import android.view.MotionEvent
import android.view.View
import popup.Vector2

class MultiTouchGestureDetector(
    val listener: GestureListener
) {
    interface GestureListener {
        fun onGestureStart(view: View, detector: MultiTouchGestureDetector)
        fun onGestureUpdate(view: View, detector: MultiTouchGestureDetector)
    }

    var active = false
    var lastEvent: MotionEvent? = null
    var startEvent: MotionEvent? = null
    /**
     * Halfway between pointers 0 and 1 in the latest event.
     */
    var midpoint: Vector2 = Vector2.Vector2Factory.zero()
    var startVector: Vector2 = Vector2.Vector2Factory.zero()
    var currentVector: Vector2 = Vector2.Vector2Factory.zero()

    fun onTouch(view: View, event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount < 2) return
                if (!active) return

                // The previous copy is recycled before it is replaced, because obtain allocates a
                // new pooled event each time.
                lastEvent?.recycle()
                lastEvent = MotionEvent.obtain(event)
                if (startEvent == null || lastEvent == null) return

                updateVectors(startEvent!!, lastEvent!!)
                listener.onGestureUpdate(view, this)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount < 2) return
                if (active) return

                lastEvent?.recycle()
                lastEvent = MotionEvent.obtain(event)
                startEvent = MotionEvent.obtain(event)

                // Passing the same event twice makes startVector and currentVector equal at the
                // start of the gesture.
                updateVectors(event, event)
                active = true
                listener.onGestureStart(view, this)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_UP -> {
                val pointerId = event.getPointerId(event.actionIndex)
                // Lifting pointer id 0 or 1 clears active, so later moves are ignored until
                // another pointer-down event arrives.
                active = !(pointerId == 0 || pointerId == 1)
            }
        }
    }

    fun updateVectors(start: MotionEvent, end: MotionEvent) {
        val x0s = start.getX(0)
        val y0s = start.getY(0)
        val x1s = start.getX(1)
        val y1s = start.getY(1)
        val x0e = end.getX(0)
        val y0e = end.getY(0)
        val x1e = end.getX(1)
        val y1e = end.getY(1)
        
        // Pointers at (100,200) and (300,400) give a midpoint of (200,300).
        val px = x0e + (x1e - x0e) * 0.5f
        val py = y0e + (y1e - y0e) * 0.5f
        midpoint = Vector2(px, py)

        // The indices are pointer indices, not ids. Pointers at (100,200) and (300,400) give a
        // vector of (200,200).
        val sx = x1s - x0s
        val sy = y1s - y0s
        startVector = Vector2(sx, sy)

        val cx = x1e - x0e
        val cy = y1e - y0e
        currentVector = Vector2(cx, cy)
    }
}
