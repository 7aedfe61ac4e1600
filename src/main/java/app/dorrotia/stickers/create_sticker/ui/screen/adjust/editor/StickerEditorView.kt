/*
 * An emoji sticker on the editor canvas. On each measure the emojiCode text is rendered into a
 * bitmap, and the view is sized to that bitmap plus a button margin on every side. The bitmap is
 * drawn across the content rectangle with a border, and the delete, flip and rotate icons appear
 * only while the view is current. applyState copies position, rotation and scale from an
 * EditorEmojiState onto the view. Releasing a touch copies the view's transforms back into a new
 * state and reports it. A top-left tap reports the id for deletion, and a top-right tap flips the
 * bitmap and reports the toggled state.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import app.dorrotia.stickers.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.view.BitmapUtils
import app.common.utils.UiExtensions
import app.common.utils.getColorWhite

internal class StickerEditorView(
    context: Context,
    var state: EditorState.EditorEmojiState,
    private val onDeleteClick: (String) -> Unit,
    private val onFlipClick: (EditorState.EditorEmojiState) -> Unit,
    private val onContentDown: (StickerEditorView, String) -> Unit,
    private val onContentUp: (StickerEditorView, String) -> Unit
) : AdjustEditorView(context) {


    /**
     * Null until the first measure, so nothing is drawn before layout; replaced through
     * setCurrentBitmap on each measure.
     */
    private var bitmap: Bitmap? = null
    private val iconPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = this@StickerEditorView.getColorWhite()
    }

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = context.resources.getDimension(R.dimen.screen_emoji_select_emoji_text_size)
    }

    private val bitmapPaint: Paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)!!.toBitmap()
    private val flipIcon = ContextCompat.getDrawable(context, R.drawable.ic_flip_editor)!!.toBitmap()
    private val rotateIcon = ContextCompat.getDrawable(context, R.drawable.ic_rotate)!!.toBitmap()

    private val bitmapBounds = RectF()

    init {
        applyState(state, state)
    }

    override fun drawContent(canvas: Canvas, contentRect: RectF) {
        if (isCurrent) {
            // Divided by the summed scales so the border keeps one on-screen width. If the
            // converted value is 6, that is 3 local pixels at scale 1 and 1.5 at scale 2, both
            // showing as 3.
            borderPaint.strokeWidth = UiExtensions.dpToPx(3) / (scaleX + scaleY)
            canvas.drawRect(contentRect, borderPaint)
        }

        bitmap?.let { bitmap ->
            val bitmapRation = bitmap.width.toFloat() / bitmap.height.toFloat()
            // The bitmap fills the content width with its height taken from its aspect ratio and
            // is centred vertically. A 100x50 bitmap in a 200-wide content rectangle draws at
            // 200x100.
            val bitmapWidth = contentRect.width()
            val bitmapHeight = bitmapWidth / bitmapRation
            val bitmapLeft = contentRect.left + (contentRect.width() - bitmapWidth) / 2f
            val bitmapTop = contentRect.top + (contentRect.height() - bitmapHeight) / 2f

            bitmapBounds.set(
                bitmapLeft,
                bitmapTop,
                bitmapWidth + bitmapLeft,
                bitmapHeight + bitmapTop
            )

            canvas.drawBitmap(bitmap, null, bitmapBounds, bitmapPaint)
        }
    }

    override fun onCornerClick(corner: Corner) {
        // Corner taps do nothing unless this sticker is current; the bottom corners do nothing
        // here at all.
        if (!isCurrent) return
        when (corner) {
            Corner.BOTTOM_LEFT -> {
            }
            Corner.BOTTOM_RIGHT -> {

            }
            Corner.TOP_LEFT -> {
                onDeleteClick.invoke(state.id)
            }
            Corner.TOP_RIGHT -> {
                flipBitmap()
                invalidate()

                // The state flag is toggled together with the bitmap so that a later applyState or
                // measure with the same flag does not flip it again.
                val newState = state.copy(flipped = !state.flipped)
                state = newState
                onFlipClick.invoke(newState)
            }
        }
    }

    override fun onContentPressed() {
        onContentDown.invoke(this, state.id)
    }

    override fun onContentMoved() {
        onContentUp.invoke(this, state.id)
    }

    /**
     * Runs on every release. It reports only when translation, rotation or scale differ from the
     * stored state, using scaleX as the single scale.
     */
    override fun onContentReleased() {
        if (translationX == state.posX
            && translationY == state.posY
            && rotation == state.rotation
            && scaleX == state.scale
            && scaleY == state.scale
        ) {
            return
        }

        val newState = state.copy(
            posX = translationX,
            posY = translationY,
            rotation = rotation,
            scale = scaleX
        )
        state = newState
        // Position changes go out through the same onFlipClick callback that flip changes use.
        onFlipClick.invoke(newState)
    }

    /**
     * Pushes the new transforms onto the view. A changed emojiCode requests a new layout so the
     * text is rendered again. A changed flipped flag mirrors the existing bitmap.
     */
    fun applyState(oldState: EditorState.EditorEmojiState, newState: EditorState.EditorEmojiState) {
        translationX = newState.posX
        translationY = newState.posY
        rotation = newState.rotation
        scaleX = newState.scale
        scaleY = newState.scale

        if (oldState.emojiCode != newState.emojiCode) {
            // onMeasure renders from the state property, not from newState.
            requestLayout()
        } else {
            invalidate()
        }

        if (oldState.flipped != newState.flipped) {
            flipBitmap()
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = state.emojiCode
        val bounds = Rect()
        // The text bounds width becomes the layout width, so the layout wraps at the measured
        // glyph width.
        textPaint.getTextBounds(text, 0, text.length, bounds)

        val staticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, textPaint, bounds.width())
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(
                text,
                textPaint,
                bounds.width(),
                Layout.Alignment.ALIGN_NORMAL,
                0f,
                0f,
                false
            )
        }

        val bitmap =
            Bitmap.createBitmap(
                staticLayout.width,
                staticLayout.height,
                Bitmap.Config.ARGB_8888
            )
        val canvas = Canvas(bitmap)
        staticLayout.draw(canvas)

        // A fresh bitmap is never mirrored, so the flipped state is applied again after every
        // measure.
        setCurrentBitmap(bitmap)
        if (state.flipped) {
            flipBitmap()
        }

        val bitmapWidth = suggestedMinimumWidth + paddingLeft + paddingRight + bitmap.width
        // Room for one button on each side. A 100x120 bitmap with no padding and a button size of
        // 28 asks for 156x176, which resolveSize then fits to the measure specs. The margin
        // shrinks as the scale grows, because the button size divides by it.
        val maxWidth = bitmapWidth + (2f * getButtonWidth()).toInt()

        val bitmapHeight = suggestedMinimumHeight + paddingTop + paddingBottom + bitmap.height
        val maxHeight = bitmapHeight + (2f * getButtonHeight()).toInt()

        val width = resolveSize(maxWidth, widthMeasureSpec)
        val height = resolveSize(maxHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    private fun setCurrentBitmap(bitmap: Bitmap) {
        // The previous bitmap is recycled before the reference is replaced.
        this.bitmap?.recycle()
        this.bitmap = bitmap
    }

    override fun drawCornerButtons(canvas: Canvas) {
        // The icons are drawn only for the current sticker; the bottom-left corner never gets one.
        if (!isCurrent) return

        getTopLeftButtonRect().also {
            canvas.drawBitmap(deleteIcon, null, it, iconPaint)
        }
        getTopRightButtonRect().also {
            canvas.drawBitmap(flipIcon, null, it, iconPaint)
        }
        getBottomRightButtonRect().also {
            canvas.drawBitmap(rotateIcon, null, it, iconPaint)
        }
    }

    fun getCurrentState(): EditorState.EditorEmojiState {
        return state
    }

    /**
     * Replaces the bitmap with the result of BitmapUtils.scaleBitmap, called with factors -1 and 1
     * around the bitmap centre. A null bitmap stays null.
     */
    fun flipBitmap() {
        bitmap =
            bitmap?.let { bitmap ->
                BitmapUtils.scaleBitmap(
                    bitmap,
                    -1f,
                    1f,
                    bitmap.width / 2f,
                    bitmap.height / 2f
                )
            }
    }
}
