/*
 * Turns a text code into a view-sized bitmap, keeps it in a map keyed by that code, and draws only
 * that bitmap. setCode is the entry point. On a cache hit it shows the stored bitmap right away.
 * On a miss it clears the bitmap and requests layout. onMeasure then builds a centered
 * StaticLayout and keeps it. Rendering happens either in onMeasure, when the view already has the
 * measured size, or in onSizeChanged, once a nonzero size arrives.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.emoji_select

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

/**
 * A view that renders an emoji code into a bitmap, caches it by code
 * and draws the cached bitmap.
 */
class EmojiRenderView constructor(context: Context, attrs: AttributeSet?)
    : View(context, attrs, 0) {

    /**
     * Its settings are copied into each layout's paint before drawing, so text size changes must
     * be made here.
     */
    private val textPaint: TextPaint = TextPaint()
    private val bitmapPaint: Paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private var code: String? = null
    private var bitmap: Bitmap? = null
    private var layout: Layout? = null
    /**
     * Entries are never removed. setBitmapCache swaps the whole map, so bitmaps rendered before
     * the swap stay in the old map.
     */
    private var bitmapCache = HashMap<String, Bitmap>()

    fun setBitmapCache(bitmapCache: HashMap<String, Bitmap>) {
        this.bitmapCache = bitmapCache
    }

    init {
        // Uses system metrics rather than the view's context. For example, a scaledDensity of 2.0
        // gives 80 px text.
        textPaint.textSize = 40 * Resources.getSystem().displayMetrics.scaledDensity
    }

    /**
     * Bitmap.createBitmap throws on a zero width or height, which is why both callers check for a
     * nonzero size first. The new bitmap replaces any cached entry for the same code.
     */
    fun renderLayout(
        layout: Layout,
        code: String,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Create off-screen bitmap with fixed size
        val bitmap = Bitmap.createBitmap(
            targetWidth,
            targetHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)

        // Set paint properties
        layout.paint.set(textPaint)

        // Calculate centering offsets
        val dx = (targetWidth - layout.width) * 0.5f
        // Example: a 100x80 target with a 60x50 layout gives dx 20 and dy 15. A layout larger than
        // the target gives negative offsets and clipped edges.
        val dy = (targetHeight - layout.height) * 0.5f

        // Draw the layout centered using save/restore
        val checkpoint = canvas.save()
        canvas.translate(dx, dy)
        try {
            layout.draw(canvas)
        } finally {
            canvas.restoreToCount(checkpoint)
        }

        // Cache the bitmap
        bitmapCache[code] = bitmap
        // No invalidate is called here. The bitmap appears on the next draw pass.
        setBitmap(bitmap)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val currentCode = code
        if (currentCode == null) {
            setMeasuredDimension(
                resolveSize(suggestedMinimumWidth, widthMeasureSpec),
                resolveSize(suggestedMinimumHeight, heightMeasureSpec)
            )
            return
        }

        // Text wraps at the width allowed by widthMeasureSpec, or at its own width when unbounded.
        val desiredWidth = Math.ceil(Layout.getDesiredWidth(currentCode, textPaint).toDouble()).toInt()
        val specSize = View.MeasureSpec.getSize(widthMeasureSpec)
        val width = when (View.MeasureSpec.getMode(widthMeasureSpec)) {
            View.MeasureSpec.EXACTLY -> specSize
            // Example: a desired width of 120 under an AT_MOST limit of 100 gives 100, so the text
            // wraps.
            View.MeasureSpec.AT_MOST -> minOf(desiredWidth, specSize)
            else -> desiredWidth
        }
        // Both branches build the same layout: the same width, centered.
        val textLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(currentCode, 0, currentCode.length, textPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build()
        } else {
            @Suppress("DEPRECATION")
            val layout = StaticLayout(
                currentCode, textPaint, width,
                Layout.Alignment.ALIGN_CENTER, 0f, 0f, false
            )
            layout
        }
        // Kept so that onSizeChanged can render once the real size is known.
        setLayout(textLayout)

        val finalWidth = resolveSize(textLayout.width, widthMeasureSpec)
        val finalHeight = resolveSize(textLayout.height, heightMeasureSpec)

        setMeasuredDimension(finalWidth, finalHeight)

        // Check if we need to create a new bitmap
        if (bitmap == null &&
            width != 0 &&
            height != 0 &&
            finalWidth == this.width &&
            finalHeight == this.height
        ) {
            // onSizeChanged does not fire when the size stays the same, for example after setCode
            // with a new code. This branch covers that case by rendering at the current size when
            // no bitmap exists yet.
            currentCode.let { rsCode ->
                this.renderLayout(textLayout, rsCode, this.width, this.height)
            }
        }
    }

    /**
     * Cache hits skip relayout. Misses rely on requestLayout so that onMeasure builds the layout
     * and renders.
     */
    fun setCode(code: String) {
        this.code = code

        bitmapCache[code]?.let {
            setBitmap(it)
            invalidate()
            return
        }

        bitmap = null
        requestLayout()
    }

    private fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    private fun setLayout(layout: Layout?) {
        this.layout = layout
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmap?.let {
            // Drawn unscaled at the origin. The bitmap was rendered at the view's size, so it
            // covers the view.
            canvas.drawBitmap(it, 0f, 0f, bitmapPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Re-renders with the layout from the last onMeasure and overwrites the cached bitmap for
        // the current code.
        if (w != 0 && h != 0) {
            code?.let { code ->
                layout?.let {
                    renderLayout(it, code, w, h)
                }
            }
        }
    }
}
