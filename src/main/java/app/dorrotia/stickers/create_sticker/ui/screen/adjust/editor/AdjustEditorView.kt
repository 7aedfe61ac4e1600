/*
 * A sticker-style editor view whose area is split into a content rectangle inset by one button
 * size on every side, plus four square corner buttons. Touches go to four listeners passed to
 * CompositeTouchListener in a fixed order: one that watches presses on the content, one that hands
 * the bottom-right corner to ScaleRotateTouchListener, one that turns short taps on the other
 * corners into onCornerClick, and a TransformTouchListener. Subclasses supply the drawing, the
 * corner actions and the content press, move and release hooks. The isCurrent flag decides
 * stacking order and triggers a redraw.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import gesture.CompositeTouchListener
import gesture.ScaleRotateTouchListener
import gesture.TransformTouchListener
import app.view.ViewUtils
import kotlin.math.sqrt
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal abstract class AdjustEditorView(context: Context) : View(context) {

    enum class Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    companion object {
        /**
         * Returns the single corner whose button rectangle contains the point, or null when none
         * does or when the rectangles overlap there. Overlap happens on views narrower than two
         * buttons: with width 40 and button width 28, top-left spans x 0 to 28 and top-right spans
         * 12 to 40, so x = 20 gives null.
         */
        fun cornerAt(view: AdjustEditorView, x: Float, y: Float): Corner? {
            // Loop through all corners
            var result: Corner? = null
            var alreadyHit = false
            for (corner in Corner.values()) {
                val rect = when (corner) {
                    Corner.TOP_LEFT -> view.getTopLeftButtonRect()
                    Corner.TOP_RIGHT -> view.getTopRightButtonRect()
                    Corner.BOTTOM_LEFT -> view.getBottomLeftButtonRect()
                    Corner.BOTTOM_RIGHT -> view.getBottomRightButtonRect()
                }

                if (!rect.contains(x, y)) {
                    continue
                }

                // The point lies in more than one corner: no single corner is hit
                if (alreadyHit) {
                    return null
                }

                alreadyHit = true
                result = corner
            }
            return result
        }

        /**
         * The bottom-right corner reports disabled, so the tap listener never consumes its events;
         * that corner belongs to CornerGestureListener.
         */
        fun isCornerEnabled(view: AdjustEditorView, corner: Corner): Boolean {
            return when (corner) {
                Corner.BOTTOM_RIGHT -> false
                else -> true
            }
        }
    }

    /**
     * Reused by getContentRect, so the RectF it returns is overwritten on the next call and must
     * not be kept.
     */
    private val contentBounds = RectF()

    /**
     * Each assignment invalidates, even when the value is unchanged; only true also brings the
     * view to the front.
     */
    open var isCurrent: Boolean by CurrentFlag(false, this)

    init {
        // The order here is the order the listeners are handed to CompositeTouchListener.
        setOnTouchListener(
            CompositeTouchListener(
                ContentTouchListener(),
                CornerGestureListener(),
                CornerTouchListener(),
                TransformTouchListener()
            )
        )
    }

    /**
     * Default placeholder that fills the content rectangle in red; subclasses override it.
     */
    open fun drawContent(canvas: Canvas, contentRect: RectF) {
        canvas.drawRect(
            contentRect.left,
            contentRect.top,
            contentRect.right,
            contentRect.bottom,
            Paint().apply { color = Color.RED }
        )
    }

    open fun onContentMoved() {
    }

    open fun onContentPressed() {
    }

    open fun onContentReleased() {
    }

    open fun drawCornerButtons(canvas: Canvas) {
        canvas.drawOval(
            getTopLeftButtonRect(),
            Paint().apply {
                color = Color.LTGRAY
            }
        )
        canvas.drawOval(
            getBottomRightButtonRect(),
            Paint().apply {
                color = Color.BLACK
            }
        )
    }

    /**
     * Called by CornerTouchListener for a short tap on any corner, the disabled bottom-right one
     * included.
     */
    abstract fun onCornerClick(corner: Corner)

    fun getContentRect(): RectF {
        val buttonWidth = getButtonWidth()
        val buttonHeight = getButtonHeight()
        // Insets the view bounds by one button width and height on each side, so the corner
        // buttons sit outside the content.
        contentBounds.set(buttonWidth, buttonHeight, width - buttonWidth, height - buttonHeight)
        return contentBounds
    }

    fun getButtonWidth(): Float {
        // Dividing by the view's own scale keeps the button the same size on screen. If the
        // converted value is 56 and scaleX is 2, the width is 28 local pixels, which still draws
        // as 56.
        return ViewUtils.dpToPx(28) / scaleX
    }

    fun getButtonHeight(): Float {
        return ViewUtils.dpToPx(28) / scaleY
    }

    fun getTopLeftButtonRect(): RectF {
        val buttonWidth = getButtonWidth()
        val buttonHeight = getButtonHeight()
        return RectF(
            0f,
            0f,
            buttonWidth,
            buttonHeight
        )
    }

    fun getTopRightButtonRect(): RectF {
        val buttonWidth = getButtonWidth()
        val buttonHeight = getButtonHeight()
        return RectF(
            width - buttonWidth,
            0f,
            width.toFloat(),
            buttonHeight
        )
    }

    fun getBottomLeftButtonRect(): RectF {
        val buttonWidth = getButtonWidth()
        val buttonHeight = getButtonHeight()
        return RectF(
            0f,
            height - buttonHeight,
            buttonWidth,
            height.toFloat()
        )
    }

    fun getBottomRightButtonRect(): RectF {
        val buttonWidth = getButtonWidth()
        val buttonHeight = getButtonHeight()
        return RectF(
            width - buttonWidth,
            height - buttonHeight,
            width.toFloat(),
            height.toFloat()
        )
    }

    /**
     * Final, so the corner buttons are always painted over the content.
     */
    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawContent(canvas, getContentRect())
        drawCornerButtons(canvas)
    }

    /**
     * Turns a press and release on one corner into a corner click. The down position is kept to
     * measure how far the pointer travelled.
     */
    inner class CornerTouchListener : OnTouchListener {
        var downX: Float = 0f
        var downY: Float = 0f
        var pressedCorner: Corner? = null
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            // The action is compared unmasked, so secondary-pointer down and up events fall
            // through to the else branch.
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.getX(event.actionIndex)
                    downY = event.getY(event.actionIndex)
                    val corner = cornerAt(this@AdjustEditorView, downX, downY)
                    return if (corner != null) {
                        pressedCorner = corner
                        // Returning false for a disabled corner leaves the gesture to the other
                        // listeners.
                        isCornerEnabled(this@AdjustEditorView, corner)
                    } else {
                        pressedCorner = null
                        false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val corner = pressedCorner ?: return false

                    val x = event.getX(event.actionIndex)
                    val y = event.getY(event.actionIndex)
                    val dx = x - downX
                    val dy = y - downY
                    // Example: down at (10, 10) and up at (22, 26) give dx 12 and dy 16, a
                    // distance of 20, which still counts as a tap.
                    val distance = sqrt((dx * dx) + (dy * dy))
                    // Moved too far to count as a tap on the corner
                    if (distance > 20f) {
                        pressedCorner = null
                        return false
                    }

                    onCornerClick(corner)
                    pressedCorner = null
                    // The click has already fired, so a disabled corner still gets onCornerClick
                    // but the event is not consumed.
                    return isCornerEnabled(this@AdjustEditorView, corner)
                }
                MotionEvent.ACTION_MOVE -> {
                    val corner = pressedCorner ?: return false
                    return isCornerEnabled(this@AdjustEditorView, corner)
                }
                else -> return false
            }
        }
    }

    /**
     * Forwards the gesture to ScaleRotateTouchListener only when it starts on the bottom-right
     * button.
     */
    inner class CornerGestureListener : OnTouchListener {
        val corner = Corner.BOTTOM_RIGHT
        val gesture = ScaleRotateTouchListener()
        var dragging: Boolean = false
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val x = event.getX(event.actionIndex)
                    val y = event.getY(event.actionIndex)
                    // This local shadows the property; this.corner below is the fixed
                    // BOTTOM_RIGHT.
                    val corner = cornerAt(this@AdjustEditorView, x, y)
                    return if (corner == this.corner) {
                        // Move events are forwarded afterwards only if the wrapped listener
                        // accepted this down.
                        gesture.onTouch(view, event).also { dragging = it }
                    } else {
                        dragging = false
                        false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    dragging = false
                    // Up events are forwarded even when no drag started.
                    return gesture.onTouch(view, event)
                }
                MotionEvent.ACTION_MOVE -> {
                    return if (dragging) {
                        gesture.onTouch(view, event)
                    } else {
                        false
                    }
                }
                else -> {
                    return false
                }
            }
        }
    }

    /**
     * Only observes presses, moves and releases on the whole view to call the content hooks. It
     * always returns false, so it never consumes an event.
     */
    inner class ContentTouchListener : OnTouchListener {

        var downX: Float = 0f
        var downY: Float = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    onContentPressed()
                }
                MotionEvent.ACTION_UP -> {
                    onContentReleased()
                }
                MotionEvent.ACTION_MOVE -> {
                    // Any change from the down coordinates, even a fraction of a pixel, counts as
                    // a move and fires on every such move event.
                    if (downX != event.x || downY != event.y) {
                        onContentMoved()
                    }
                }
            }
            return false
        }

    }

    /**
     * Observable delegate behind isCurrent; afterChange runs after the new value is stored.
     */
    private class CurrentFlag(
        initialValue: Boolean,
        private val view: AdjustEditorView
    ) : ObservableProperty<Boolean>(initialValue) {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: Boolean,
            newValue: Boolean
        ) {
            if (newValue) {
                view.bringToFront()
            }
            view.invalidate()
        }
    }
}
