/*
 * Draws an adjustable crop frame over an image area given by bounds, and lets the user move the
 * frame or resize it from its four corners. fitFrameToRatio builds frameRect from bounds and the
 * current shapeType, then sets the flag that onDraw and onTouchEvent check before they touch the
 * lateinit frame. A down event picks a drag mode from where the touch lands. Each move event then
 * edits frameRect in place by the finger's delta and clamps it to minFrameSize and bounds, and up
 * ends the drag. Subclasses hook in through drawContent, which is drawn under the frame, and
 * onCroppingModeChanged, which is called after a refit.
 */
package app.cropping

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import density.DensityUtil
import app.view.ViewUtils
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow

/**
 * bounds is the image area in this view's coordinates. Every clamp and the initial fit use it, and
 * nothing here changes it.
 */
abstract class CropOverlayView(
    context: Context,
    private val bounds: RectF
) : View(context) {
    /**
     * Rect gives a free-form frame whose corners move on both axes independently. Any other shape
     * uses a 1:1 ratio, both for fitting and for corner drags.
     */
    open var shapeType: CropShape = CropShape.Rect
    /**
     * Handed out by getCroppedPath. Nothing in this class writes it, so its content is up to
     * subclasses.
     */
    open var path: Path = Path()

    /**
     * Chosen on ACTION_DOWN and read by each ACTION_MOVE. GL_BASE is also the state between
     * gestures, and while it is set, moves change nothing.
     */
    private var dragMode = GL_BASE

    /**
     * The live crop rectangle. Drags mutate this instance in place, while fitFrameToRatio replaces
     * it with a new RectF. Reading it before the first fit throws, which is why frameInitialized
     * is checked first.
     */
    open lateinit var frameRect: RectF
    private var frameInitialized: Boolean = false

    /**
     * Lower limit for the frame's width and height in every corner drag. Moving the whole frame
     * does not check it.
     */
    private val minFrameSize = DensityUtil.dpToPx(75, context)
    /**
     * handleRadius and touchRadius are only summed to form the hit radius around each corner in
     * ACTION_DOWN. The drawn handles use their own sizes in onDraw.
     */
    private val handleRadius = DensityUtil.dpToPx(10, context)
    private val touchRadius = DensityUtil.dpToPx(8, context)
    private val strokeWidth = DensityUtil.dpToPx(2, context).toFloat()
    private val overlayColor = Color.parseColor("#BB000000")

    /**
     * bounds rounded outward to whole pixels. For example, 10.4, 20.6, 99.2, 80.1 becomes 10, 20,
     * 100, 81. It is open for subclasses and is not read in this class.
     */
    open val overlayRect: RectF = RectF(
        floor(bounds.left),
        floor(bounds.top),
        ceil(bounds.right),
        ceil(bounds.bottom)
    )

    private val framePaint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        style = Paint.Style.STROKE
        color = frameColor
        strokeWidth = this@CropOverlayView.strokeWidth
    }

    private val handlePaint = Paint().apply {
        style = Paint.Style.FILL
        color = handleColor
        isAntiAlias = true
        isFilterBitmap = true
    }

    /**
     * Fill paint in overlayColor, open for subclasses. This class does not draw with it.
     */
    open var paintOverlay: Paint = Paint().apply {
        isAntiAlias = true
        isFilterBitmap = true
        color = overlayColor
        style = Paint.Style.FILL
    }

    /**
     * Captured once from bounds. These must stay declared above init, because property
     * initialisers run in order and fitFrameToRatio would otherwise see 0 and return without
     * setting up the frame.
     */
    private val imageWidth = bounds.width()
    private val imageHeight = bounds.height()

    init {
        // Fit the initial frame to the current shape's aspect ratio
        fitFrameToRatio(imageWidth, imageHeight)
        invalidate()
    }

    /**
     * Rebuilds frameRect as the largest rectangle of the shape's ratio centred in bounds, then
     * marks the frame ready. The arguments only decide the early return when either is 0; the
     * geometry is read from bounds. For Rect the ratio equals that of bounds, so the frame covers
     * bounds. For other shapes with bounds 0,0,400,300, ratio 1 is below 1.333, so the height of
     * 300 is kept and a width of 300 is centred on x = 200, giving 50,0,350,300.
     */
    fun fitFrameToRatio(widht: Float, height: Float) {
        // A zero size leaves frameRect and frameInitialized as they were. On the first call, that
        // keeps the view from drawing or taking drags.
        if (widht == 0f || height == 0f) return

        val frameSizeMax = PointF(widht * 0.5f, height * 0.5f)

        val shapeRatioX = xRatio
        val shapeRatioY = yRatio
        // Rect gives imageWidth / imageHeight, which is the image aspect itself. Other shapes give
        // 1.
        val shapeAspectRatio = shapeRatioX / shapeRatioY

        val imageAspect = bounds.width() / bounds.height()

        var left = bounds.left
        var top = bounds.top
        var right = bounds.right
        var bottom = bounds.bottom

        // Here the shape is at least as wide as the image, so the full width is kept and a shorter
        // height is centred. For example, with bounds 0,0,300,400 and ratio 1, 1 ≥ 0.75, so the
        // height becomes 300 centred on y = 200, giving top 50 and bottom 350.
        if (shapeAspectRatio >= imageAspect) {
            val centerY = (top + bottom) * 0.5f
            val halfHeight = (right - left) / shapeAspectRatio * 0.5f
            top = centerY - halfHeight
            bottom = centerY + halfHeight
        } else if (shapeAspectRatio < imageAspect) {
            val centerX = (left + right) * 0.5f
            val halfWidth = (bottom - top) * shapeAspectRatio * 0.5f
            left = centerX - halfWidth
            right = centerX + halfWidth
        }

        // Splitting into centre and half sizes and adding them back yields the same left, top,
        // right and bottom. Because a new RectF is built, a RectF obtained earlier from getRect no
        // longer follows the frame.
        val horizontalPadding = (right - left) / 2f
        val frameCenterX = left + horizontalPadding
        val verticalPadding = (bottom - top) / 2f
        val frameCenterY = top + verticalPadding
        frameRect = RectF(
            frameCenterX - horizontalPadding,
            frameCenterY - verticalPadding,
            frameCenterX + horizontalPadding,
            frameCenterY + verticalPadding
        )

        // From here on, onDraw draws and onTouchEvent handles touches. Nothing sets this back to
        // false.
        frameInitialized = true
    }

    /**
     * Clamps each edge that crosses bounds back onto it, moving only that edge, so the frame
     * shrinks rather than shifts. For example, left -5 with bounds.left 0 gives deltaX_left = -5,
     * so left becomes 0 while right stays. In the Rect drags this runs after the min-size step, so
     * where the two conflict, bounds win.
     */
    fun keepFrameInBounds() {
        val deltaX_left = frameRect.left - bounds.left
        val deltaX_right = frameRect.right - bounds.right
        val deltaY_top = frameRect.top - bounds.top
        val deltaY_bottom = frameRect.bottom - bounds.bottom

        if (deltaX_left < 0) {
            frameRect.left -= deltaX_left
        }
        if (deltaX_right > 0) {
            frameRect.right -= deltaX_right
        }
        if (deltaY_top < 0) {
            frameRect.top -= deltaY_top
        }
        if (deltaY_bottom > 0) {
            frameRect.bottom -= deltaY_bottom
        }
    }

    /**
     * The comparison is strict, so a frame exactly minFrameSize wide passes.
     */
    fun isFrameWidthTooSmall(): Boolean = frameRect.width() < minFrameSize

    fun isFrameHeightTooSmall(): Boolean = frameRect.height() < minFrameSize

    /**
     * Both ends are inclusive. The non-Rect corner drags use these checks to detect an edge that
     * has left bounds.
     */
    fun isXInBounds(x: Float): Boolean = x in bounds.left..bounds.right

    fun isYInBounds(y: Float): Boolean = y in bounds.top..bounds.bottom

    /**
     * Ratio used for fitting and for the proportional non-Rect drags. Non-Rect shapes return 1 for
     * both, so yRatio / xRatio is 1 there and a corner moves equally on both axes.
     */
    private val xRatio: Float
        get() = when (shapeType) {
            CropShape.Rect -> imageWidth
            else -> 1f
        }

    private val yRatio: Float
        get() = when (shapeType) {
            CropShape.Rect -> imageHeight
            else -> 1f
        }

    /**
     * Draws subclass content first, then the frame outline, then eight rounded bars that form an L
     * at each corner.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // frameRect is lateinit, so drawing before the first successful fit would throw.
        if (!frameInitialized) return

        drawContent(canvas)

        // draw frame
        framePaint.style = Paint.Style.STROKE
        // Style and colour are reset on each draw, to the same values set at construction.
        framePaint.color = frameColor
        canvas.drawRect(frameRect, framePaint)

        // draw cropping handles
        val dynamicLength = ViewUtils.dpToPxInt(24)
        val dynamicThickness = ViewUtils.dpToPxInt(6)

        // Top-left horizontal arm. It runs from just outside the left edge to dynamicLength
        // inside, straddling the top edge.
        val handleRect = RectF(
            frameRect.left - dynamicThickness / 2,
            frameRect.top - dynamicThickness / 2,
            frameRect.left + dynamicLength,
            frameRect.top + dynamicThickness / 2
        )
        // A 5 dp corner radius in both directions rounds the bar ends. The same radius is used for
        // all eight bars.
        canvas.drawRoundRect(
            handleRect,
            ViewUtils.dpToPx(5),
            ViewUtils.dpToPx(5),
            handlePaint
        )

        // Top-left vertical arm, straddling the left edge and running down from the top.
        val handleRect2 = RectF(
            frameRect.left - dynamicThickness / 2,
            frameRect.top - dynamicThickness / 2,
            frameRect.left + dynamicThickness / 2,
            frameRect.top + dynamicLength
        )
        canvas.drawRoundRect(
            handleRect2,
            ViewUtils.dpToPx(5),
            ViewUtils.dpToPx(5),
            handlePaint
        )

        // Bottom-left horizontal arm, straddling the bottom edge.
        val handleRect3 = RectF(
            frameRect.left - dynamicThickness / 2,
            frameRect.bottom - dynamicThickness / 2,
            frameRect.left + dynamicLength,
            frameRect.bottom + dynamicThickness / 2
        )
        canvas.drawRoundRect(
            handleRect3,
            ViewUtils.dpToPx(5),
            ViewUtils.dpToPx(5),
            handlePaint
        )

        // Bottom-left vertical arm, running up from the bottom edge.
        val handleRect4 = RectF(
            frameRect.left - dynamicThickness / 2,
            frameRect.bottom - dynamicLength,
            frameRect.left + dynamicThickness / 2,
            frameRect.bottom + dynamicThickness / 2
        )
        canvas.drawRoundRect(
            handleRect4,
            ViewUtils.dpToPx(5),
            ViewUtils.dpToPx(5),
            handlePaint
        )

        // Top-right horizontal arm, ending half a thickness past the right edge.
        val handleRect5 = RectF(
            frameRect.right - dynamicLength,
            frameRect.top - dynamicThickness / 2,
            frameRect.right + dynamicThickness / 2,
            frameRect.top + dynamicThickness / 2
        )
        canvas.drawRoundRect(
            handleRect5,
            ViewUtils.dpToPx(5),
            ViewUtils.dpToPx(5),
            handlePaint
        )

        // Top-right vertical arm, running down the right edge.
        val handleRect6 = RectF(
            frameRect.right - dynamicThickness / 2,
            frameRect.top - dynamicThickness / 2,
            frameRect.right + dynamicThickness / 2,
            frameRect.top + dynamicLength
        )
        canvas.drawRoundRect(
            handleRect6,
            ViewUtils.dpToPx(5),
            ViewUtils.dpToPx(5),
            handlePaint
        )

        // Bottom-right horizontal arm, straddling the bottom edge.
        val handleRect7 = RectF(
            frameRect.right - dynamicLength,
            frameRect.bottom - dynamicThickness / 2,
            frameRect.right + dynamicThickness / 2,
            frameRect.bottom + dynamicThickness / 2
        )
        canvas.drawRoundRect(
            handleRect7,
            ViewUtils.dpToPx(5),
            ViewUtils.dpToPx(5),
            handlePaint
        )

        // Bottom-right vertical arm, running up the right edge.
        val handleRect8 = RectF(
            frameRect.right - dynamicThickness / 2,
            frameRect.bottom - dynamicLength,
            frameRect.right + dynamicThickness / 2,
            frameRect.bottom + dynamicThickness / 2
        )
        canvas.drawRoundRect(
            handleRect8,
            ViewUtils.dpToPx(5),
            ViewUtils.dpToPx(5),
            handlePaint
        )
    }

    /**
     * Position of the previous event. Each ACTION_MOVE applies only the change since then and
     * stores the new position, so edits add up step by step.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // frameRect is lateinit; touches before a frame is fitted are only consumed.
        if (!frameInitialized) return true
        when (event.action) {
            // Tests the corners in the order top-left, top-right, bottom-left, bottom-right, then
            // the interior. The first match wins, so where hit circles overlap, the earlier corner
            // takes the drag.
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                lastTouchY = event.y
                val touchX = event.x
                val touchY = event.y

                // Calculate distances to determine which corner is being touched
                val dx1 = touchX - frameRect.left
                val dy1 = touchY - frameRect.top
                val distance1 = dx1.pow(2) + dy1.pow(2)

                // Squared distances avoid a square root. If touchRadius + handleRadius comes to 36
                // px, the limit is 1296. A touch 30 px right of and 20 px below the top-left
                // corner gives 900 + 400 = 1300, so it misses. The hit circle also reaches outside
                // the frame.
                if ((touchRadius + handleRadius).toDouble().pow(2) >= distance1) {
                    dragMode = GL_TOP_LEFT
                    return true
                }

                val dx2 = touchX - frameRect.right
                val dy2 = touchY - frameRect.top
                val distance2 = dx2.pow(2) + dy2.pow(2)

                if ((touchRadius + handleRadius).toDouble().pow(2) >= distance2) {
                    dragMode = GL_TOP_RIGHT
                    return true
                }

                val dx3 = touchX - frameRect.left
                val dy3 = touchY - frameRect.bottom
                val distance3 = dx3.pow(2) + dy3.pow(2)

                if ((touchRadius + handleRadius).toDouble().pow(2) >= distance3) {
                    dragMode = GL_BOTTOM_LEFT
                    return true
                }

                val dx4 = touchX - frameRect.right
                val dy4 = touchY - frameRect.bottom
                val distance4 = dx4.pow(2) + dy4.pow(2)

                if ((touchRadius + handleRadius).toDouble().pow(2) >= distance4) {
                    dragMode = GL_BOTTOM_RIGHT
                    return true
                }


                // If not near any corner, check if the touch is within the frame's interior for moving
                if (touchX in frameRect.left..frameRect.right && touchY in frameRect.top..frameRect.bottom) {
                    dragMode = GL_MOVE_REC
                    return true
                }

                // A touch outside the frame and its corners still falls through to the return true
                // below. This view therefore keeps receiving the gesture, but its moves do
                // nothing.
                dragMode = GL_BASE
            }

            MotionEvent.ACTION_MOVE -> {
                val currentTouchX = event.x
                val currentTouchY = event.y
                // The delta is measured from the previous event, not from ACTION_DOWN.
                val deltaX = currentTouchX - lastTouchX
                val deltaY = currentTouchY - lastTouchY

                when (dragMode) {
                    // Only logs; frameRect is left as it is.
                    GL_BASE -> {
                        println("OUT of Bounds")
                    }

                    // Moves the whole frame, then slides it back inside bounds without changing
                    // its size. For example, with bounds.left 0, a move that leaves left at -12
                    // gives outLimitLeft = -12, so left becomes 0 and right also moves 12 to the
                    // right.
                    GL_MOVE_REC -> {
                        frameRect.left += deltaX
                        frameRect.right += deltaX
                        frameRect.top += deltaY
                        frameRect.bottom += deltaY

                        // Prevent moving frame out of bounds
                        if (frameRect.left < bounds.left) {
                            val outLimitLeft = frameRect.left - bounds.left
                            frameRect.left -= outLimitLeft
                            frameRect.right -= outLimitLeft
                        }
                        if (frameRect.right > bounds.right) {
                            val outLimitRight = frameRect.right - bounds.right
                            frameRect.left -= outLimitRight
                            frameRect.right -= outLimitRight
                        }
                        if (frameRect.top < bounds.top) {
                            val outLimitTop = frameRect.top - bounds.top
                            frameRect.top -= outLimitTop
                            frameRect.bottom -= outLimitTop
                        }
                        if (frameRect.bottom > bounds.bottom) {
                            val outLimitBottom = frameRect.bottom - bounds.bottom
                            frameRect.top -= outLimitBottom
                            frameRect.bottom -= outLimitBottom
                        }
                    }

                    GL_TOP_LEFT -> { // top left corner
                        when (shapeType) {
                            // For Rect, the corner follows the finger on both axes. The min-size
                            // step then pushes the moved edge back out. For example, with
                            // minFrameSize 150 and width 140, overLimitWidth is 10 and left moves
                            // 10 further left. keepFrameInBounds runs last.
                            CropShape.Rect -> {
                                frameRect.left += deltaX
                                frameRect.top += deltaY

                                if (isFrameWidthTooSmall()) {
                                    val overLimitWidth = minFrameSize - frameWidth
                                    frameRect.left -= overLimitWidth
                                }
                                if (isFrameHeightTooSmall()) {
                                    val overLimitHeight = minFrameSize - frameHeight
                                    frameRect.top -= overLimitHeight
                                }

                                keepFrameInBounds()
                            }

                            else -> {
                                // This shadows the finger's vertical delta, so only horizontal
                                // motion resizes, and top moves by the ratio-scaled amount to keep
                                // the proportions. With ratio 1, deltaX -20 moves both left and
                                // top by -20, growing the frame by 20 px each way.
                                val deltaY = yRatio * deltaX / xRatio

                                frameRect.left += deltaX
                                frameRect.top += deltaY
                                // Min-size corrections move both edges proportionally, so the
                                // ratio is kept.
                                if (isFrameWidthTooSmall()) {
                                    val overLimitWidth = minFrameSize - frameWidth
                                    frameRect.left -= overLimitWidth

                                    val deltaHeight = overLimitWidth * yRatio / xRatio
                                    frameRect.top -= deltaHeight
                                }
                                if (isFrameHeightTooSmall()) {
                                    val overLimitHeight = minFrameSize - frameHeight
                                    frameRect.top -= overLimitHeight

                                    val deltaWidth = overLimitHeight * xRatio / yRatio
                                    frameRect.left -= deltaWidth
                                }

                                // If the moved edge has left bounds, it is pulled back and the
                                // other moved edge shifts by the matching amount.
                                // keepFrameInBounds is not used here because it would clip one
                                // axis only.
                                if (!isXInBounds(frameRect.left)) {
                                    val overLimit = bounds.left - frameRect.left
                                    frameRect.left += overLimit

                                    val overDelta = overLimit * yRatio / xRatio
                                    frameRect.top += overDelta
                                }
                                if (!isYInBounds(frameRect.top)) {
                                    val overLimit = bounds.top - frameRect.top
                                    frameRect.top += overLimit

                                    val overDelta = overLimit * xRatio / yRatio
                                    frameRect.left += overDelta
                                }
                            }
                        }
                    }

                    GL_TOP_RIGHT -> {
                        when (shapeType) {
                            // Same as the top-left case with right in place of left. Width grows
                            // as the finger moves right, and a frame that is too narrow pushes
                            // right outward.
                            CropShape.Rect -> {
                                frameRect.right += deltaX
                                frameRect.top += deltaY

                                if (isFrameWidthTooSmall()) {
                                    val overLimitWidth = minFrameSize - frameWidth
                                    frameRect.right += overLimitWidth
                                }
                                if (isFrameHeightTooSmall()) {
                                    val overLimitHeight = minFrameSize - frameHeight
                                    frameRect.top -= overLimitHeight
                                }

                                keepFrameInBounds()
                            }

                            else -> {
                                // Moving right widens the frame, so top moves up by the
                                // proportional amount, hence top -= deltaY. This keeps the growth
                                // on both axes in step.
                                val deltaY = yRatio * deltaX / xRatio

                                frameRect.right += deltaX
                                frameRect.top -= deltaY
                                if (isFrameWidthTooSmall()) {
                                    val overLimitWidth = minFrameSize - frameWidth
                                    frameRect.right += overLimitWidth

                                    val deltaHeight = overLimitWidth * yRatio / xRatio
                                    frameRect.top -= deltaHeight
                                }
                                if (isFrameHeightTooSmall()) {
                                    val overLimitHeight = minFrameSize - frameHeight
                                    frameRect.top -= overLimitHeight

                                    val deltaWidth = overLimitHeight * xRatio / yRatio
                                    frameRect.right += deltaWidth
                                }

                                // If right is past bounds.right, it is pulled back and top is
                                // lowered by the matching amount, shrinking both axes together.
                                if (!isXInBounds(frameRect.right)) {
                                    val overLimit = frameRect.right - bounds.right
                                    frameRect.right -= overLimit

                                    val overDelta = overLimit * yRatio / xRatio
                                    frameRect.top += overDelta
                                }
                                if (!isYInBounds(frameRect.top)) {
                                    val overLimit = bounds.top - frameRect.top
                                    frameRect.top += overLimit

                                    val overDelta = overLimit * xRatio / yRatio
                                    frameRect.right -= overDelta
                                }
                            }
                        }
                    }

                    GL_BOTTOM_LEFT -> { // bottom left corner
                        when (shapeType) {
                            // Mirrors the top-left case on the vertical axis. bottom follows the
                            // finger, and a frame that is too short pushes bottom down.
                            CropShape.Rect -> {
                                frameRect.left += deltaX
                                frameRect.bottom += deltaY
                                if (isFrameWidthTooSmall()) {
                                    val overLimitWidth = minFrameSize - frameWidth
                                    frameRect.left -= overLimitWidth
                                }
                                if (isFrameHeightTooSmall()) {
                                    val overLimitHeight = minFrameSize - frameHeight
                                    frameRect.bottom += overLimitHeight
                                }

                                keepFrameInBounds()
                            }

                            else -> {
                                // The ratio is taken from the current frame instead of xRatio and
                                // yRatio, so it is 1 as long as the frame stays square. Moving
                                // left, which is a negative deltaX, lowers bottom by the same
                                // amount.
                                val deltaY = frameRect.height() / frameRect.width() * deltaX

                                frameRect.left += deltaX
                                frameRect.bottom -= deltaY
                                if (isFrameWidthTooSmall()) {
                                    val overLimitWidth = minFrameSize - frameWidth
                                    frameRect.left -= overLimitWidth

                                    val deltaHeight = overLimitWidth * yRatio / xRatio
                                    frameRect.bottom += deltaHeight
                                }
                                if (isFrameHeightTooSmall()) {
                                    val overLimitHeight = minFrameSize - frameHeight
                                    frameRect.bottom += overLimitHeight

                                    val deltaWidth = overLimitHeight * xRatio / yRatio
                                    frameRect.left -= deltaWidth
                                }

                                if (!isXInBounds(frameRect.left)) {
                                    val overLimit = bounds.left - frameRect.left
                                    frameRect.left += overLimit

                                    val overDelta = overLimit * yRatio / xRatio
                                    frameRect.bottom -= overDelta
                                }
                                // If bottom is past bounds.bottom, it is pulled back up and left
                                // moves right by the matching amount.
                                if (!isYInBounds(frameRect.bottom)) {
                                    val overLimit = frameRect.bottom - bounds.bottom
                                    frameRect.bottom -= overLimit

                                    val overDelta = overLimit * xRatio / yRatio
                                    frameRect.left += overDelta
                                }
                            }
                        }
                    }

                    GL_BOTTOM_RIGHT -> { // bottom right  corner
                        when (shapeType) {
                            CropShape.Rect -> {
                                // Both moved edges grow with positive deltas, so right and bottom
                                // both add the finger's motion.
                                frameRect.right += deltaX
                                frameRect.bottom += deltaY

                                if (isFrameWidthTooSmall()) {
                                    val overLimitWidth = minFrameSize - frameWidth
                                    frameRect.right += overLimitWidth
                                }
                                if (isFrameHeightTooSmall()) {
                                    val overLimitHeight = minFrameSize - frameHeight
                                    frameRect.bottom += overLimitHeight
                                }

                                keepFrameInBounds()
                            }

                            else -> {
                                // Uses the same frame-based ratio as the bottom-left case.
                                // Dragging right by 10 on a square frame lowers bottom by 10.
                                val deltaY = frameRect.height() / frameRect.width() * deltaX

                                frameRect.right += deltaX
                                frameRect.bottom += deltaY
                                if (isFrameWidthTooSmall()) {
                                    val overLimitWidth = minFrameSize - frameWidth
                                    frameRect.right += overLimitWidth

                                    val deltaHeight = overLimitWidth * yRatio / xRatio
                                    frameRect.bottom += deltaHeight
                                }
                                if (isFrameHeightTooSmall()) {
                                    val overLimitHeight = minFrameSize - frameHeight
                                    frameRect.bottom += overLimitHeight

                                    val deltaWidth = overLimitHeight * xRatio / yRatio
                                    frameRect.right += deltaWidth
                                }

                                if (!isXInBounds(frameRect.right)) {
                                    val overLimit = frameRect.right - bounds.right
                                    frameRect.right -= overLimit

                                    val overDelta = overLimit * yRatio / xRatio
                                    frameRect.bottom -= overDelta
                                }
                                if (!isYInBounds(frameRect.bottom)) {
                                    val overLimit = frameRect.bottom - bounds.bottom
                                    frameRect.bottom -= overLimit

                                    val overDelta = overLimit * xRatio / yRatio
                                    frameRect.right -= overDelta
                                }
                            }
                        }
                    }
                }

                // Redraws after every move, including GL_BASE moves that changed nothing.
                invalidate()
                lastTouchX = currentTouchX
                lastTouchY = currentTouchY

                if (dragMode != GL_BASE) {
                    // keep parent views from intercepting the drag
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // Ends the drag and lets parent views intercept touches again. The frame keeps its
                // last position.
                dragMode = GL_BASE
                parent.requestDisallowInterceptTouchEvent(false)
                invalidate()
                return true
            }
        }
        return true
    }

    /**
     * Switching shape discards the user's adjustments. The frame is refitted from bounds for the
     * new ratio before the subclass hook runs, so the hook sees the new frameRect.
     */
    fun setCroppingMode(mode: CropShape) {
        shapeType = mode
        fitFrameToRatio(imageWidth, imageHeight)
        onCroppingModeChanged()
        invalidate()
    }

    /**
     * Returns the live path field, whose content is up to subclasses.
     */
    fun getCroppedPath(): Path {
        return path
    }

    /**
     * Returns the live frameRect, which later drags change in place but a refit replaces. Calling
     * this before the first fit throws, because the property is lateinit.
     */
    fun getRect(): RectF {
        return frameRect
    }

    /**
     * Called by setCroppingMode after the refit and before the redraw. It is empty here.
     */
    open fun onCroppingModeChanged() {
    }

    /**
     * Called at the start of each onDraw once the frame exists, so whatever it draws lies under
     * the frame and handles.
     */
    open fun drawContent(canvas: Canvas) {
    }

    /**
     * Drag modes held in dragMode; only the fact that they are distinct matters.
     */
    companion object {
        private const val GL_BASE = 1
        private const val GL_MOVE_REC = 2
        private const val GL_TOP_LEFT = 3 // top left corner
        private const val GL_TOP_RIGHT = 4
        private const val GL_BOTTOM_LEFT = 5 // bottom left corner
        private const val GL_BOTTOM_RIGHT = 6 // bottom right corner

        private val frameColor = Color.parseColor("#FFFFFF")
        private val handleColor = Color.parseColor("#FFFFFF")
    }

    /**
     * Read fresh from frameRect on every access, so the min-size checks see the edge that was
     * moved just before.
     */
    private val frameWidth: Float
        get() = frameRect.width()

    private val frameHeight: Float
        get() = frameRect.height()
}
