/*
 * Turns fling gestures on a view into up or down swipe callbacks. onTouch forwards every event to
 * a GestureDetector, whose listener reports a fling as Bottom when it ended lower than it started
 * and as Top otherwise.
 */
package erasing

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class SwipeTouchListener(
	context: Context,
	private val listener: (SwipeDirection) -> Unit
) : View.OnTouchListener
{

	enum class SwipeDirection { Top, Bottom }

	private val gestureDetector = GestureDetector(context, SwipeGestureListener())

	override fun onTouch(view: View, event: MotionEvent): Boolean =
		gestureDetector.onTouchEvent(event)

	private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener()
	{
		override fun onDown(e: MotionEvent): Boolean = false

		override fun onFling(
			e1: MotionEvent,
			e2: MotionEvent,
			velocityX: Float,
			velocityY: Float
		): Boolean
		{
			// Horizontal motion and both velocities are ignored, and a vertical change of zero
			// counts as Top.
			val diffY = e2.y - e1.y
			dispatchSwipe(if (diffY > 0) SwipeDirection.Bottom else SwipeDirection.Top)
			return true
		}

		private fun dispatchSwipe(direction: SwipeDirection) = listener.invoke(direction)
	}
}
