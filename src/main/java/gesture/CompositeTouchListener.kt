package gesture

import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener

// One by one processing, stops at the first listener that consumes the event
class CompositeTouchListener(vararg val listeners: OnTouchListener) : OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // any stops at the first true, so later listeners skip that event; an empty list returns
        // false.
        return listeners.any { listener -> listener.onTouch(v, event) }
    }
}
