/*
 * Shows a bitmap fitted into the view minus a padding margin and lets the user choose a crop
 * region, either by drawing a freehand path or through a shape overlay child view. setImageBitmap
 * fits the source with BitmapUtils.fitToSize and centers it into imageRect, waiting for the first
 * layout when the view has no size yet. The state field gates touch handling: only state 2 records
 * freehand points, which onDraw renders as a dashed outline, while setShapeType sets state 3 and
 * adds a cached overlay. getEditedBitmap and imageData both read the active selection, preferring
 * the overlay over the path, and turn view coordinates into bitmap coordinates by subtracting
 * imageRect's origin.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ErasingRectData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import app.cropping.BitmapSourceRegistry
import app.cropping.CropOverlayView
import app.cropping.CropShape
import app.cropping.RectOverlayView
import app.cropping.ShapeOverlayView
import app.cropping.TouchEnableListener
import density.DensityUtil.dpToPx
import app.view.BitmapUtils
import kotlin.math.abs

class CroppingView : FrameLayout {

    /**
     * Fitted bitmap that is shown and cropped; null until applyScaledBitmap runs, and most methods
     * return early while it is null.
     */
    var bitmap: Bitmap? = null
    /**
     * Overlay currently added as a child; while non-null it takes precedence over any freehand
     * path in getEditedBitmap and imageData.
     */
    var shapeCropper: CropOverlayView? = null
    /**
     * View size minus 10dp on each side, recomputed by updateAvailableSize before each fit.
     */
    private var availableWidth: Int = 0
    private var availableHeight: Int = 0
    /**
     * Only 2 enables freehand drawing in onTouchEvent; setShapeType sets 3, and DEFAULT_VALUE 0
     * also ignores touches.
     */
    var state: Int = DEFAULT_VALUE
    /**
     * Called on ACTION_UP with the bitmap cropped to the finished freehand path.
     */
    var croppedFinishHandler: ((Bitmap) -> Unit)? = null
    /**
     * Where the bitmap is drawn, in view coordinates; updated in place with set(), and this same
     * RectF object is handed to newly created overlays.
     */
    private val imageRect = RectF()
    private val bitmapPaint = Paint()
    /**
     * Freehand points in view coordinates, cleared on each ACTION_DOWN and by clearCrop, and
     * closed on ACTION_UP by appending the first point again.
     */
    private val pathPoints = ArrayList<PointF>()
    /**
     * Minimum move in pixels on either axis before a point is recorded, e.g. (100,100) to
     * (110,125) adds a point because dy is 25.
     */
    private val touchTolerance = 20
    /**
     * Reused for every onDraw and rebuilt from pathPoints each time.
     */
    private val path = Path()
    /**
     * Not used in drawing here; only copied into imageData as the flip values.
     */
    var mirrorScaleX = 1f
    var mirrorScaleY = 1f
    /**
     * Holds the overlay cache keyed by SourceType and the context used to create overlays.
     */
    private val cropperProvider = BitmapSourceRegistry(context)

    /**
     * Drawn after borderPaint, so 25px dashes with 25px gaps sit on top of a thicker 12px solid
     * outline.
     */
    private val dashedPaint =
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.color_secondary_600)
            strokeWidth = 8f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            pathEffect = DashPathEffect(floatArrayOf(25f, 25f), 5f)
        }
    private val borderPaint =
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.color_primary_400)
            strokeWidth = 12f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

    /**
     * FrameLayout skips onDraw by default, so without this neither the bitmap nor the path would
     * appear.
     */
    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        setWillNotDraw(false)
    }

    /**
     * @return Cropped image bitmap from user set frame
     */
    fun getEditedBitmap(): Bitmap? {
        // The overlay wins whenever one is attached, even if pathPoints still holds an earlier
        // freehand path.
        return if (shapeCropper != null) {
            shapeCropper?.let { cropper ->
                getShapeBitmap(cropper)
            }
        } else {
            getFreehandBitmap()
        }
    }

    /**
     * Shows current image on the cropping view
     * @param srcBitmap Source bitmap
     */
    fun setImageBitmap(srcBitmap: Bitmap) {
        // Before the first layout width and height are 0, so fitting would give a negative
        // available size.
        if (width == 0 || height == 0) {
            // image will only be displayed after view rendering, so wait for it
            viewTreeObserver.addOnGlobalLayoutListener(CroppingViewLayoutListener(this, srcBitmap))
        } else {
            updateAvailableSize()
            val result = BitmapUtils.fitToSize(availableWidth, availableHeight, srcBitmap)
            applyScaledBitmap(result)
        }
    }

    fun setShapeType(shapeType: CropShape) {
        if (bitmap == null) return
        // Setting state 3 makes onTouchEvent ignore touches; pathPoints is left as is, but the
        // overlay now takes precedence.
        state = 3
        setShapeCroppingMode(shapeType)
    }

    fun updateAvailableSize() {
        // Padding on both sides, e.g. at density 3 a 1080px wide view gets availableWidth 1080 -
        // 60 = 1020.
        val padding = dpToPx(10, context) * 2
        availableWidth = width - padding
        availableHeight = height - padding
    }

    /**
     * A Rect overlay is cut with cropToFrame; any other shape masks the bitmap with the overlay's
     * path and then cuts out the frame.
     */
    private fun getShapeBitmap(cropperRect: CropOverlayView): Bitmap? {
        val bitmap = this.bitmap ?: return null

        return when (cropperRect.shapeType) {
            CropShape.Rect -> {
                BitmapUtils.cropToFrame(
                    bitmap,
                    imageRect,
                    cropperRect.getRect(),
                )
            }

            else -> {
                val frameRect = cropperRect.getRect()
                val croppedPath = cropperRect.getCroppedPath()
                // Frame moved into bitmap coordinates, e.g. frame left 150 with imageRect.left 40
                // gives 110.
                val outRect = RectF(
                    frameRect.left - imageRect.left,
                    frameRect.top - imageRect.top,
                    frameRect.right - imageRect.left,
                    frameRect.bottom - imageRect.top,
                )
                // A transparent canvas the size of the bitmap, so the mask and the bitmap share
                // coordinates.
                val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(output)
                val paint = Paint()
                paint.isAntiAlias = true
                // fit the shape path into the frame and keep only the bitmap pixels inside it
                val pathBounds = RectF()
                croppedPath.computeBounds(pathBounds, true)
                // Maps the path from its own bounds onto outRect, so the shape fills the frame
                // whatever coordinates the overlay built it in.
                croppedPath.transform(BitmapUtils.matrixFromRects(pathBounds, outRect))
                canvas.drawPath(croppedPath, paint)
                // SRC_IN keeps bitmap pixels only where the path was painted; everything outside
                // it stays transparent.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                canvas.drawBitmap(bitmap, 0f, 0f, paint)
                // The rectangle must lie inside output with a positive size, or
                // Bitmap.createBitmap throws IllegalArgumentException.
                Bitmap.createBitmap(
                    output,
                    outRect.left.toInt(),
                    outRect.top.toInt(),
                    outRect.width().toInt(),
                    outRect.height().toInt(),
                )
            }
        }
    }

    /**
     * With no points the whole image is returned, by passing imageRect as both the image rect and
     * the frame; otherwise it is cut along the path.
     */
    private fun getFreehandBitmap(): Bitmap? {
        val bitmap = bitmap ?: return null

        if (bitmap.width == 0 || bitmap.height == 0) return null
        return if (pathPoints.size == 0) {
            BitmapUtils.cropToFrame(bitmap, imageRect, imageRect)
        } else {
            BitmapUtils.cropToPath(bitmap, imageRect, pathPoints)
        }
    }

    /**
     * Replaces any OnTouchListener set before.
     */
    fun setTouchEnable(flag: Boolean) {
        setOnTouchListener(TouchEnableListener(flag))
    }

    /**
     * Uses the view's current width and height, so it runs only once the view has been laid out.
     */
    private fun applyScaledBitmap(bitmap: Bitmap) {
        imageRect.set(BitmapUtils.centerRect(width, height, bitmap))
        this.bitmap = bitmap
        invalidate()
    }

    /**
     * Drops both the freehand path and the overlay; state is left unchanged.
     */
    fun clearCrop() {
        pathPoints.clear()
        shapeCropper?.let { removeView(it) }
        shapeCropper = null
        invalidate()
    }

    /**
     * The old overlay is removed first, so at most one overlay is ever a child.
     */
    private fun setShapeCroppingMode(shapeType: CropShape) {
        shapeCropper?.let { removeView(it) }
        shapeCropper = null

        val imageRect = imageRect
        val overlays = cropperProvider.cache
        val providerContext = cropperProvider.context

        // overlays are cached per kind and reused
        val cropper =
            if (shapeType == CropShape.Rect) {
                // Rect shares the Default cache entry and every other shape shares one
                // ShapeOverlayView under Custom, so switching shapes reuses the view made on first
                // use.
                overlays.getOrPut(BitmapSourceRegistry.SourceType.Default) {
                    RectOverlayView(providerContext, imageRect)
                }
            } else {
                overlays.getOrPut(BitmapSourceRegistry.SourceType.Custom) {
                    ShapeOverlayView(providerContext, imageRect)
                }
            }

        // A cached overlay can be a child here only if it was shapeCropper, and that one was
        // removed above.
        addView(cropper)
        shapeCropper = cropper

        // Called after addView, so the overlay is already attached when it switches shape.
        cropper.setCroppingMode(shapeType)
    }

    /**
     * Selection as fractions of the bitmap size: overlay rect first, otherwise the whole image if
     * no path, otherwise the path's bounding box. E.g. left 200 on an 800px bitmap gives 0.25.
     * bitmap must be set, or the !! throws.
     */
    val imageData: ImageData
        get() {
            val selectedRect = shapeCropper?.getRect()?.let {
                RectF(
                    it.left - imageRect.left,
                    it.top - imageRect.top,
                    it.right - imageRect.left,
                    it.bottom - imageRect.top,
                )
            }
            val croppedRect = (
                selectedRect ?: if (pathPoints.isEmpty()) {
                    RectF(
                        0f,
                        0f,
                        imageRect.right - imageRect.left,
                        imageRect.bottom - imageRect.top,
                    )
                } else {
                    // Bounding box of the freehand points; the repeated closing point does not
                    // change it.
                    val left = pathPoints.minByOrNull { it.x }?.x ?: 0f
                    val top = pathPoints.minByOrNull { it.y }?.y ?: 0f
                    val right = pathPoints.maxByOrNull { it.x }?.x ?: 0f
                    val bottom = pathPoints.maxByOrNull { it.y }?.y ?: 0f
                    RectF(
                        left - imageRect.left,
                        top - imageRect.top,
                        right - imageRect.left,
                        bottom - imageRect.top,
                    )
                }
                )
            return ImageData(
                erasingRectData =
                ErasingRectData(
                    left = croppedRect.left / this.bitmap!!.width,
                    right = croppedRect.right / bitmap!!.width,
                    top = croppedRect.top / bitmap!!.height,
                    bottom = croppedRect.bottom / bitmap!!.height,
                ),
                horizontalFlip = mirrorScaleX,
                verticalFlip = mirrorScaleY,
            )
        }

    /**
     * The bitmap is drawn at imageRect's origin, then the path twice: solid border first, dashes
     * over it.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return
        canvas.drawBitmap(bitmap, imageRect.left, imageRect.top, bitmapPaint)
        path.reset()
        for ((index, point) in pathPoints.withIndex()) {
            if (index == 0) {
                path.moveTo(point.x, point.y)
            } else {
                path.lineTo(point.x, point.y)
            }
        }
        canvas.drawPath(path, borderPaint)
        canvas.drawPath(path, dashedPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false outside state 2 leaves the event for other handlers.
        if (state != 2) return false
        val pathPoints = pathPoints
        val rectImage = imageRect

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Clamped 3px inside imageRect, e.g. with right 500 a touch at 520 becomes 497, so
                // points stay on the image.
                val x =
                    if (event.x >= rectImage.right) {
                        rectImage.right - 3
                    } else if (event.x <= rectImage.left) {
                        rectImage.left + 3
                    } else {
                        event.x
                    }

                val y =
                    if (event.y >= rectImage.bottom) {
                        rectImage.bottom - 3
                    } else if (event.y <= rectImage.top) {
                        rectImage.top + 3
                    } else {
                        event.y
                    }
                // Each new stroke throws away the previous path.
                pathPoints.clear()
                pathPoints.add(PointF(x, y))
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // A move with no preceding ACTION_DOWN point is ignored.
                val last = pathPoints.lastOrNull() ?: return false
                val x1 =
                    if (event.x >= rectImage.right) {
                        rectImage.right - 3
                    } else if (event.x <= rectImage.left) {
                        rectImage.left + 3
                    } else {
                        event.x
                    }

                val y1 =
                    if (event.y >= rectImage.bottom) {
                        rectImage.bottom - 3
                    } else if (event.y <= rectImage.top) {
                        rectImage.top + 3
                    } else {
                        event.y
                    }

                val dx = abs(x1 - last.x)
                val dy = abs(y1 - last.y)
                if (dx >= touchTolerance || dy >= touchTolerance) {
                    pathPoints.add(PointF(x1, y1))
                } else {
                    // Too small a move adds nothing, so the redraw is skipped.
                    return false
                }
            }

            MotionEvent.ACTION_UP -> {
                // a path needs at least three points to enclose an area
                if (pathPoints.size < 3) {
                    // Fewer than three points cannot enclose an area, so the stroke is discarded.
                    clearCrop()
                    return false
                }
                val left = pathPoints.minByOrNull { it.x }?.x ?: 0f
                val top = pathPoints.minByOrNull { it.y }?.y ?: 0f
                val right = pathPoints.maxByOrNull { it.x }?.x ?: 0f
                val bottom = pathPoints.maxByOrNull { it.y }?.y ?: 0f
                // Points all on one horizontal or vertical line give a zero-width or zero-height
                // box and are discarded.
                if (right - left <= 0 || bottom - top <= 0) {
                    clearCrop()
                    return false
                }

                // Appending the first point closes the outline on screen and the polygon given to
                // cropToPath.
                pathPoints.add(pathPoints.first())
                val bitmap = bitmap!!
                val croppedBitmap = BitmapUtils.cropToPath(bitmap, rectImage, pathPoints)
                // The handler gets the crop as soon as the finger lifts.
                croppedFinishHandler?.invoke(croppedBitmap)
            }

            else -> return true
        }

        // Reached only after an accepted move or a valid ACTION_UP; ACTION_DOWN returns earlier,
        // so the start point is drawn with the next accepted move.
        invalidate()

        return true
    }

    /**
     * Applies the bitmap once the view has a measured size; the cast means it only works with a
     * CroppingView.
     */
    class CroppingViewLayoutListener(
        private val view: View,
        private val bitmap: Bitmap,
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Global layout can fire before measuring gives a size, so it keeps waiting and
            // removes itself only after applying once.
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val croppingView = view as CroppingView
                croppingView.updateAvailableSize()
                val result = BitmapUtils.fitToSize(
                    croppingView.availableWidth,
                    croppingView.availableHeight,
                    bitmap,
                )
                croppingView.applyScaledBitmap(result)
            }
        }
    }

    companion object {
        /**
         * The starting state, in which touches are ignored.
         */
        const val DEFAULT_VALUE = 0
    }
}
