/*
 * Shows an editable mask over an image and turns finger drags into recorded strokes. Touches
 * inside bounds collect points in touchPoints. Each redraw paints that path onto maskBitmap, using
 * a paint chosen by previewMode and normalMode, then draws maskBitmap at the top-left of bounds.
 * On release, a stroke that passes the size checks goes to strokeCallback as an EraseState that
 * carries the current width, hardness and mode. drawStrokes lets a caller replay such states onto
 * the same mask canvas with paints it supplies.
 */
package erasing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.toColorInt

import app.dorrotia.stickers.R
import app.view.ViewUtils
import app.view.BitmapUtils.centerRect
import java.util.UUID
import kotlin.math.abs

class MaskEraseView(
	context: Context,
	val sourceBitmap: Bitmap,
	private val strokeCallback: (EraseState) -> Unit
) : View(context)
{
	/**
	 * Set from centerRect on each size change. isInsideBounds uses it to accept or reject touches,
	 * and onDraw places the mask at its top-left.
	 */
	private val bounds = RectF()
	val imageRect: RectF = RectF()
	/**
	 * Holds the points of the stroke in progress, in view coordinates. onTouchEvent fills it, and
	 * ACTION_UP empties it.
	 */
	val touchPoints = arrayListOf<PointF>()
	/**
	 * A new point is recorded only after a move of at least this many pixels on either axis.
	 */
	private val touchSlop = 2
	private var paintSize = ViewUtils.dpToPx(10)
	val layerPaint = Paint()
	private val strokePath = Path()
	private val maskColor = "#64DD4242".toColorInt()
	private val maskPath = Path()

	/**
	 * Has the same size as sourceBitmap. Anything painted into it through maskCanvas stays there
	 * across redraws.
	 */
	val maskBitmap: Bitmap
	val maskCanvas: Canvas
	var previewMode = false
		private set
	var normalMode = true
	var baseBitmap: Bitmap? = null

	private val meshBitmap: Bitmap =
		ContextCompat.getDrawable(context, R.drawable.bg_mesh)!!.toBitmap()

	val softStrokePaint =
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			color = maskColor
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
			strokeWidth = paintSize
		}

	val eraseStrokePaint =
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
			strokeWidth = paintSize
			xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
		}

	val sourceShaderPaint =
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
			strokeWidth = 40f
			shader = BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
		}

	val patternShaderPaint =
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
			strokeWidth = 40f
			shader = BitmapShader(
				meshBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
			)
		}

	val eraseBrushPaint =
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
			strokeWidth = 40f
			xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
		}

	val previewTintPaint =
		Paint().apply {
			style = Paint.Style.STROKE
			strokeWidth = 40f
			colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
				maskColor,
				BlendModeCompat.SRC_ATOP
			)
		}

	val sourceTintPaint =
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
			strokeWidth = 40f
			shader = BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
			colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
				maskColor,
				BlendModeCompat.SRC_ATOP
			)
		}

	val sourceBrushPaint =
		Paint(Paint.ANTI_ALIAS_FLAG).apply {
			style = Paint.Style.STROKE
			strokeJoin = Paint.Join.ROUND
			strokeCap = Paint.Cap.ROUND
			strokeWidth = 40f
			shader = BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
		}
	val patternPaint =
		Paint().apply {
			shader = BitmapShader(
				meshBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
			)
		}

	var hardness: Float = 0f

	init
	{
		maskBitmap = createBitmap(sourceBitmap.width, sourceBitmap.height)
		maskCanvas = Canvas(maskBitmap)
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int)
	{
		super.onSizeChanged(w, h, oldw, oldh)
		bounds.set(centerRect(w, h, sourceBitmap))
	}

	override fun onDraw(canvas: Canvas)
	{
		super.onDraw(canvas)

		// Skips drawing until the view has a size.
		if (width == 0 || height == 0) return

		// Draw the stroke in progress into the mask, then show the mask inside the image bounds
		if (previewMode)
		{
			// In preview, normalMode draws with the mesh pattern and restore mode draws with the
			// source image. Outside preview, normalMode uses sourceBrushPaint and restore mode
			// uses the tinted source.
			val paint = if (normalMode) patternShaderPaint else sourceShaderPaint
			// The shared paint takes the current brush size before each use, because setPaintSize
			// only changes paintSize here.
			paint.strokeWidth = paintSize
			drawPreviewPath(maskCanvas, paint)
		}
		else
		{
			val paint = if (normalMode) sourceBrushPaint else sourceTintPaint
			paint.strokeWidth = paintSize
			drawPreviewPath(maskCanvas, paint)
		}

		canvas.drawBitmap(
			maskBitmap,
			bounds.left,
			bounds.top,
			layerPaint
		)
	}

	var drawingEnabled = true

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent): Boolean
	{
		if (!drawingEnabled) return false
		when (event.action)
		{
			MotionEvent.ACTION_DOWN ->
			{
				// A stroke can only start inside bounds. Returning false from ACTION_DOWN means
				// the view gets no further events of that gesture.
				if (!isInsideBounds(event.x, event.y)) return false
				touchPoints.add(PointF(event.x, event.y))
			}
			MotionEvent.ACTION_MOVE ->
			{
				val lastPoint = touchPoints.lastOrNull() ?: return false
				if (!isInsideBounds(event.x, event.y)) return false
				val dx = abs(event.x - lastPoint.x)
				val dy = abs(event.y - lastPoint.y)
				// For example, with a last point of (10,10), an event at (11,12) gives dy=2 and is
				// added, while (11,11) is dropped.
				if (dx >= touchSlop || dy >= touchSlop)
				{
					touchPoints.add(PointF(event.x, event.y))
					invalidate()
				}
				else return false
			}
			MotionEvent.ACTION_UP ->
			{
				// Only strokes with more than three points spanning a non-empty area are kept
				if (touchPoints.size > 3)
				{
					val minX = touchPoints.minOf { it.x }
					val minY = touchPoints.minOf { it.y }
					val maxX = touchPoints.maxOf { it.x }
					val maxY = touchPoints.maxOf { it.y }

					if ((maxX - minX) > 0f && (maxY - minY) > 0f)
					{
						strokeCallback.invoke(
							EraseState(
								id = UUID.randomUUID().toString(),
								strokeWidth = paintSize,
								hardnessSize = hardness,
								erasingPoints = touchPoints.map {
									StrokePoint(it.x, it.y)
								},
								erasing = normalMode
							)
						)
					}
				}
				// The points are cleared whether or not the stroke was kept, so the next touch
				// starts a fresh path.
				touchPoints.clear()
			}
			else -> Unit
		}
		return true
	}

	/**
	 * maskPath is rebuilt from every point on each call, so the whole stroke so far is drawn again
	 * on every redraw.
	 */
	fun drawPreviewPath(canvas: Canvas, paint: Paint)
	{
		if (touchPoints.isEmpty()) return
		maskPath.reset()
		touchPoints.forEachIndexed { i, p ->
			if (i == 0) maskPath.moveTo(p.x, p.y) else maskPath.lineTo(p.x, p.y)
		}
		canvas.drawPath(maskPath, paint)
	}

	// Replays saved strokes onto the mask canvas
	fun drawStrokes(strokes: List<EraseState>, eraseStroke: Paint, fillStroke: Paint)
	{
		// Each state picks the erase or fill paint by its erasing flag and sets that paint's
		// width. Afterwards, the caller's paints keep the width of the last stroke.
		strokes.forEach { state ->
			val paint =
				if (state.erasing)
					eraseStroke
				else fillStroke
			paint.strokeWidth = state.strokeWidth
			maskCanvas.apply {
				strokePath.reset()
				state.erasingPoints.forEachIndexed { index, point ->
					if (index == 0) strokePath.moveTo(point.x, point.y)
					else strokePath.lineTo(point.x, point.y)
				}
				drawPath(strokePath, paint)
			}
		}
	}

	fun setHardnessSize(value: Float)
	{
		// A value of 0 removes the blur, and any other value becomes the blur radius. Only
		// softStrokePaint and eraseStrokePaint get it, while the stored hardness goes into each
		// recorded EraseState.
		softStrokePaint.maskFilter =
			if (value == 0f) null else BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL)
		eraseStrokePaint.maskFilter =
			if (value == 0f) null else BlurMaskFilter(value, BlurMaskFilter.Blur.NORMAL)
		hardness = value
	}

	fun setPaintSize(value: Float)
	{
		// The paints used in onDraw pick up paintSize on their next draw, and each recorded stroke
		// stores it as strokeWidth.
		eraseStrokePaint.strokeWidth = value
		softStrokePaint.strokeWidth = value
		paintSize = value
	}

	fun setPreviewMode(value: Boolean)
	{
		previewMode = value
		invalidate()
	}

	fun setRestore(value: Boolean)
	{
		// Restore mode is the inverse of normalMode.
		normalMode = !value
		invalidate()
	}

	fun isInsideBounds(x: Float, y: Float): Boolean
	{
		val l = bounds.left
		val r = bounds.right
		val t = bounds.top
		val b = bounds.bottom
		// Points on the edges count as inside.
		return x <= r && x >= l && y >= t && y <= b
	}
}
