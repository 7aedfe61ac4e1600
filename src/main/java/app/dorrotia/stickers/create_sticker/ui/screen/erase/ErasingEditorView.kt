/*
 * Hosts the mask-erasing editor and draws two overlays above it: a centered circle showing the
 * brush size and a magnified loupe of the area under the finger. setImageBitmap must run after
 * layout, because it fits the image to the view's current width and height minus a 10 dp margin
 * per side; until then editor is null, the setters that forward to it do nothing and dispatchDraw
 * returns early. Touches on the editor go through a CompositeTouchListener to EraseTouchListener,
 * which flags the touch and copies mask pixels around the finger into previewBitmap, and to a
 * pinch-zoom listener. dispatchDraw then clips that copy to a circle and places it in a top corner
 * away from the finger.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.erase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.dorrotia.stickers.R
import density.DensityUtil
import erasing.EraseFinishCallback
import erasing.EraseState
import erasing.MaskEraseView
import erasing.ZoomModeCallback
import gesture.CompositeTouchListener
import gesture.PinchZoomTouchListener
import app.view.BitmapUtils
import app.view.ViewUtils

class ErasingEditorView(context: Context, attr: AttributeSet) :
    FrameLayout(context, attr) {

    var editor: MaskEraseView? = null

    var viewWidth = 0

    var viewHeight = 0

    /**
     * Blur radius in pixels for the size circle's edge; 0 means a sharp edge.
     */
    var blurRadius = 0f

    private var paintSizeEnabled = false

    private var touchActive = false

    /**
     * True places the loupe in the top right corner, false in the top left; updated from touches
     * in the upper half of the editor.
     */
    private var onLeftSide = true

    var eraseFinishHandler:((EraseState) -> Unit)? = null

    private var zoomEnabled = true

    var paintingRadius = 0f

    /**
     * Receives raw mask pixels around the finger; its size also sets the loupe's size and the
     * length of pixelBuffer.
     */
    private val previewBitmap =
        Bitmap.createBitmap(ViewUtils.dpToPxInt(80), ViewUtils.dpToPxInt(80), Bitmap.Config.ARGB_8888)

    /**
     * Circular copy of previewBitmap that is what actually gets drawn as the loupe; brushCanvas
     * draws into it.
     */
    private val brushBitmap =
        Bitmap.createBitmap(ViewUtils.dpToPxInt(80), ViewUtils.dpToPxInt(80), Bitmap.Config.ARGB_8888)

    private val brushCanvas: Canvas

    private val circlePaint: Paint

    private val brushPaint: Paint

    private val bitmapPaint: Paint

    private val shadowPaint: Paint

    private val strokePaint: Paint

    /**
     * Smallest brush radius, in dp before conversion.
     */
    private val minRadius: Int

    private val pixelBuffer: IntArray

    /**
     * Lower progress gives a softer edge: progress 100 gives blurRadius 0 and no mask filter,
     * while progress 60 gives dpToPx(40) with a blur of half that. Only circlePaint changes, not
     * the editor's strokes.
     */
    private fun setBlurHardnessRadius(progress: Int) {
        blurRadius = ViewUtils.dpToPx(100 - progress)
        circlePaint.maskFilter =
            if (blurRadius == 0f) null else BlurMaskFilter(blurRadius * 0.5f, BlurMaskFilter.Blur.NORMAL)
    }

    fun setPaintHardnessProgress(progress: Int) {
        setBlurHardnessRadius(progress)
        invalidate()
    }

    /**
     * The radius is half the progress, truncated, in dp, but never below minRadius: progress 40
     * gives dpToPx(20), while progress 5 gives 2, which is raised to dpToPx(3).
     */
    private fun setPaintingSizeRadius(progress: Int) {
        val size = (progress * 0.5).toInt()
        paintingRadius = ViewUtils.dpToPx(if (minRadius >= size) minRadius else size)
    }

    fun setPaintingCircleSize(radius: Int) {
        setPaintingSizeRadius(radius)
        invalidate()
    }

    fun setPreviewMode(previewState: Boolean) {
        editor?.setPreviewMode(previewState)
    }

    fun setZoomMode(state: Boolean) {
        zoomEnabled = state
    }

    /**
     * Rebuilds the mask from scratch: it clears it, paints the background for the current mode,
     * then replays each stroke in history, so the result depends only on history and the mode.
     */
    fun setErasingState(history: List<EraseState>) {
        editor?.let {
            it.maskBitmap.eraseColor(Color.TRANSPARENT)
            val canvas = it.maskCanvas
            val rect = it.imageRect
            val srcImage = it.sourceBitmap
            val imgPaint: Paint
            val maskPaint: Paint

            // Preview mode fills the source's area with the pattern and draws the base untinted,
            // and strokes use the pattern and source shader paints; otherwise the source and a
            // tinted base are drawn, and strokes use the brush and tint paints.
            if (it.previewMode) {
                canvas.drawRect(0f, 0f, srcImage.width.toFloat(), srcImage.height.toFloat(), it.patternPaint)
                it.baseBitmap?.let { base -> canvas.drawBitmap(base, null, rect, null) }
                imgPaint = it.patternShaderPaint
                maskPaint = it.sourceShaderPaint
            } else {
                canvas.drawBitmap(srcImage, 0f, 0f, it.layerPaint)
                it.baseBitmap?.let { base -> canvas.drawBitmap(base, null, rect, it.previewTintPaint) }
                imgPaint = it.sourceBrushPaint
                maskPaint = it.sourceTintPaint
            }
            it.drawStrokes(history, imgPaint, maskPaint)
            it.invalidate()
        }
    }

    /**
     * Each call adds a new centered MaskEraseView child sized to the fitted bitmap, and editor
     * then points to the newest one.
     */
    fun setImageBitmap(dragAndDropView: Bitmap) {
        viewWidth = width - DensityUtil.dpToPx(
            10,
            context
        ) * 2
        viewHeight = height - DensityUtil.dpToPx(
            10,
            context
        ) * 2
        val fitToSize = BitmapUtils.fitToSize(viewWidth, viewHeight, dragAndDropView)
        val eraseFinishCallback = EraseFinishCallback(this)
        val editor = MaskEraseView(context, fitToSize, eraseFinishCallback)
        editor.setOnTouchListener(
            CompositeTouchListener(
                EraseTouchListener(),
                PinchZoomTouchListener(ZoomModeCallback(this))
            )
        )
        addView(editor, FrameLayout.LayoutParams(fitToSize.width, fitToSize.height, Gravity.CENTER))
        this.editor = editor
    }

    fun setRestoreMode(activationState: Boolean) {
        editor?.setRestore(activationState)
    }

    fun setPaintSizeEnable(state: Boolean) {
        paintSizeEnabled = state
        invalidate()
    }

    /**
     * The children are drawn first so that both overlays land on top of the editor.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val widthWithPadding = viewWidth
        val heightWithPadding = viewHeight

        if (editor == null) return
        val paintingRadius = paintingRadius

        // The circle is always drawn; with paint size disabled it is just transparent.
        circlePaint.setColor(if (paintSizeEnabled) Color.WHITE else Color.TRANSPARENT)
        canvas.drawCircle(
            (width * 0.5).toFloat(),
            (height * 0.5).toFloat(),
            paintingRadius,
            circlePaint
        )

        // preview --->
        if (zoomEnabled) {
            // Drawing an opaque circle with no transfer mode resets the loupe area every frame.
            // SRC_IN then keeps previewBitmap's pixels, with their alpha, only inside that circle,
            // so the loupe is round and transparent wherever the copied mask is.
            brushPaint.setXfermode(null)
            brushCanvas.drawCircle(
                (previewBitmap.width * 0.5).toFloat(),
                (previewBitmap.height * 0.5).toFloat(),
                (previewBitmap.height * 0.5).toFloat(),
                brushPaint
            )

            brushPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
            brushCanvas.drawBitmap(previewBitmap, 0f, 0f, brushPaint)

            // Calculate the position of the preview
            val x =
                if (onLeftSide) (width - previewBitmap.width) - DensityUtil.dpToPx(10, context)
                else DensityUtil.dpToPx(10, context)
            val y = DensityUtil.dpToPx(10, context)
            val shadowColor = ContextCompat.getColor(context, R.color.color_black_400)
            // The loupe is drawn every frame but is only visible while a touch is active, because
            // these paints turn transparent otherwise.
            shadowPaint.setColor(if (touchActive) shadowColor else Color.TRANSPARENT)
            strokePaint.setColor(if (touchActive) Color.WHITE else Color.TRANSPARENT)
            bitmapPaint.setColor(if (touchActive) Color.WHITE else Color.TRANSPARENT)
            strokePaint.setStrokeWidth(ViewUtils.dpToPx(3))
            // Drawing order: a 3 dp white ring, the shadow fill, the loupe image, then a small 1
            // dp ring at its center marking the touch point.
            canvas.drawCircle(
                x + (previewBitmap.width * 0.5).toFloat(),
                y + (previewBitmap.height * 0.5).toFloat(),
                previewBitmap.height * 0.5.toFloat(), strokePaint
            )
            canvas.drawCircle(
                x + (previewBitmap.width * 0.5).toFloat(),
                y + (previewBitmap.height * 0.5).toFloat(),
                previewBitmap.height * 0.5.toFloat(),
                shadowPaint
            )
            canvas.drawBitmap(brushBitmap, x.toFloat(), y.toFloat(), bitmapPaint)
            strokePaint.setStrokeWidth(ViewUtils.dpToPx(1))
            canvas.drawCircle(
                x + (previewBitmap.width * 0.5).toFloat(),
                y + (previewBitmap.height * 0.5).toFloat(),
                ViewUtils.dpToPx(3), strokePaint
            )
        }
    }

    private inner class EraseTouchListener() : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Down only makes the loupe visible; its contents refresh on the first move.
                MotionEvent.ACTION_DOWN -> touchActive = true
                MotionEvent.ACTION_MOVE -> {
                    val eX = event.x.toInt()
                    val eY = event.y.toInt()
                    val pixels = pixelBuffer

                    // Coordinates are relative to the editor, since this listener is set on it. A
                    // touch in the lower half leaves the side as it was, and a touch exactly on
                    // the middle column takes the first branch.
                    val imageView = editor
                    val imageWidth = imageView?.width ?: 0
                    val imageHeight = imageView?.height ?: 0
                    // Touch in the upper right quarter moves the preview left, in the upper left quarter right
                    onLeftSide = if (eX.toFloat() >= imageWidth / 2f && eY <= imageHeight / 2f) {
                        false
                    } else if (eX.toFloat() <= imageWidth / 2f && eY <= imageHeight / 2) {
                        true
                    } else {
                        onLeftSide
                    }
                    val tX = event.x.toInt()
                    val tY = event.y.toInt()
                    // Clearing the reused buffer on each move leaves any part of the loupe outside
                    // the mask transparent instead of showing old pixels.
                    for ((i, _) in pixels.withIndex()) {
                        pixels[i] = Color.TRANSPARENT
                    }
                    val previewBmp = previewBitmap
                    imageView?.let {
                        val w = previewBmp.width
                        val h = previewBmp.height
                        var x = tX
                        // The touch is clamped to the mask bounds, and a w by h window around it
                        // is then cut to those bounds. pixelStartX and pixelStartY shift where the
                        // copy lands in the buffer, so the touch stays at the loupe's center.
                        x = Math.max(x, 0)
                        x = Math.min(x, it.maskBitmap.width)
                        var y = tY
                        y = Math.max(y, 0)
                        y = Math.min(y, it.maskBitmap.height)
                        val halfW = w / 2
                        val halfH = h / 2
                        var topLeftX = x - halfW
                        topLeftX = Math.max(topLeftX, 0)
                        var topLeftY = y - halfH
                        topLeftY = Math.max(topLeftY, 0)
                        var bottomRightX = x + halfW
                        bottomRightX = Math.min(bottomRightX, it.maskBitmap.width)
                        var bottomRightY = y + halfH
                        bottomRightY = Math.min(bottomRightY, it.maskBitmap.height)
                        // Example with w = h = 200 and a 600 by 800 mask: a touch at (30, 500)
                        // gives a window from x 0 to 130 and y 400 to 600, with pixelStartX 70 and
                        // pixelStartY 0. So 130 by 200 pixels are written at buffer offset 70 with
                        // stride 200, and the left 70 columns stay transparent.
                        var pixelStartX = x - halfW
                        pixelStartX *= -1
                        pixelStartX = if (pixelStartX < 0) 0 else pixelStartX
                        var pixelStartY = y - halfH
                        pixelStartY *= -1
                        pixelStartY = if (pixelStartY < 0) 0 else pixelStartY
                        it.maskBitmap.getPixels(
                            pixels,
                            pixelStartY * w + pixelStartX,
                            w,
                            topLeftX,
                            topLeftY,
                            bottomRightX - topLeftX,
                            bottomRightY - topLeftY
                        )
                    }
                    // Copies the whole buffer, cleared areas included, into previewBitmap for the
                    // next draw.
                    previewBmp.setPixels(pixelBuffer, 0, previewBmp.width, 0, 0, previewBmp.width, previewBmp.height)
                    invalidate()
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    touchActive = false
                    invalidate()
                }
            }
            // Returning false leaves the event unconsumed by this listener.
            return false
        }
    }


    /**
     * Runs after the property initializers above, so brushBitmap and previewBitmap already exist
     * when brushCanvas and pixelBuffer are built.
     */
    init {
        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.setColor(Color.WHITE)
        circlePaint.setStyle(Paint.Style.FILL)
        circlePaint.setFilterBitmap(true)
        bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bitmapPaint.setFilterBitmap(true)
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        shadowPaint.setColor(ContextCompat.getColor(context, R.color.color_black_400))
        shadowPaint.setStyle(Paint.Style.FILL)
        shadowPaint.setFilterBitmap(true)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.setColor(Color.WHITE)
        strokePaint.setStrokeWidth(ViewUtils.dpToPx(2))
        strokePaint.setStyle(Paint.Style.STROKE)
        strokePaint.setFilterBitmap(true)

        brushCanvas = Canvas(brushBitmap)
        brushPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        paintingRadius = ViewUtils.dpToPx(10)
        minRadius = 3
        // One int per preview pixel, reused by each move event.
        pixelBuffer = IntArray(previewBitmap.width * previewBitmap.height)
        onLeftSide = true
        zoomEnabled = true
        setWillNotDraw(false)
    }
}
