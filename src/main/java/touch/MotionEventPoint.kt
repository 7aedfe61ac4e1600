package touch

import android.view.MotionEvent
import popup.Vector2

/** The position of the pointer at [pointerIndex] in this event, in the view's coordinates. */
fun MotionEvent.pointAt(pointerIndex: Int): Vector2 = Vector2(getX(pointerIndex), getY(pointerIndex))
