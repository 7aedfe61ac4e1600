package app.cropping

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * While disabled, consumes every touch so the view's own touch handling never sees it.
 */
class TouchEnableListener(private val enabled: Boolean) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean = !enabled
}
