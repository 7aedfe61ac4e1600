/*
 * Renders one text decoration described by an EditorTextState as two cached bitmaps: a rounded
 * background with the outlined text on top. applyState copies position, rotation and scale onto
 * the view and sets the typeface, colours and sizes of the paints. onMeasure then lays out the
 * text with StaticLayout, paints it into fresh bitmaps, sizes the background around it and reports
 * a size with room for corner buttons. drawContent scales both bitmaps into the content rectangle.
 * Corner taps delete or edit the text, and a changed release copies the transform back into state
 * for onChange.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.dorrotia.stickers.R
import drawable.RoundedBackground
import androidx.core.content.res.ResourcesCompat
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState.EditorTextState
import app.common.utils.UiExtensions.dpToPx
import app.common.utils.getColorWhite

internal class TextItemView(
    context: Context,
    state: EditorTextState,
    private val onEditClick: (TextState, String) -> Unit,
    private val onDeleteClick: (String) -> Unit,
    private val onChange: OnTextStateChangedHandler,
    private val onDragStart: OnElementChangedHandler,
    private val onDragEnd: OnSelectionChangedHandler
) : AdjustEditorView(context) {
    /**
     * Read-only view of state for callers.
     */
    val currentState: EditorTextState
        get() = state
    var state: EditorTextState = state

    /**
     * Text bitmap built in onMeasure and drawn over backgroundBitmap. Both are replaced on each
     * measure pass that has a non-empty layout.
     */
    private var currentBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null

    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = this@TextItemView.getColorWhite()
    }
    private val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val strokePaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    private val deleteIcon: Bitmap = ContextCompat.getDrawable(
        context, R.drawable.ic_delete
    )!!.toBitmap()

    private val editIcon: Bitmap = ContextCompat.getDrawable(
        context, R.drawable.ic_edit
    )!!.toBitmap()

    private val rotateIcon: Bitmap = ContextCompat.getDrawable(
        context, R.drawable.ic_rotate
    )!!.toBitmap()

    /**
     * Holds the background colour, padding and bounds. Its bounds are set in onMeasure and later
     * decide how far drawContent insets the text.
     */
    private val backgroundDrawable = RoundedBackground()

    /**
     * Reused on every draw, so drawing allocates no new rectangle.
     */
    private val tmpRect = RectF()

    init {
        applyState()
    }

    override fun drawContent(canvas: Canvas, contentRect: RectF) {
        if (isCurrent) {
            // Dividing by the summed scales keeps the on-screen border width the same at any
            // uniform scale.
            borderPaint.strokeWidth = dpToPx(3) / (scaleX + scaleY)
            canvas.drawRect(contentRect, borderPaint)
        }

        val tmpRect = tmpRect
        // The background is stretched to the full content width, keeps its aspect ratio and is
        // centred vertically. For example, a 200x100 bitmap in a 300-wide rect is drawn at
        // 300x150.
        backgroundBitmap?.let { bitmap ->
            val ratio = bitmap.width.toFloat() / bitmap.height
            val width = contentRect.width()
            val height = width / ratio
            val x = contentRect.left + (contentRect.width() - width) / 2f
            val y = contentRect.top + (contentRect.height() - height) / 2f
            tmpRect.set(x, y, x + width, y + height)

            canvas.drawBitmap(bitmap, null, tmpRect, bitmapPaint)
        }

        currentBitmap?.let { bitmap ->
            val ratio = bitmap.width.toFloat() / bitmap.height
            // The text is drawn narrower than the content by the amount the background bounds
            // exceed the text bitmap. For example, bounds 240 wide, a text bitmap 200 wide and
            // content 300 wide give a text width of 260, and the height follows the bitmap's
            // ratio.
            val width = contentRect.width() - (backgroundDrawable.bounds.width() - bitmap.width)
            val height = width / ratio
            val x = contentRect.left + (contentRect.width() - width) / 2f
            val y = contentRect.top + (contentRect.height() - height) / 2f
            tmpRect.set(x, y, x + width, y + height)

            canvas.drawBitmap(bitmap, null, tmpRect, bitmapPaint)
        }
    }

    override fun onCornerClick(corner: Corner) {
        // Taps count only while this item is current, matching drawCornerButtons.
        if (!isCurrent) return

        when (corner) {
            Corner.TOP_LEFT -> {
                onDeleteClick.invoke(state.id)
            }

            Corner.TOP_RIGHT -> {
                // Passes the nested text style together with the id, so the receiver knows which
                // item to edit.
                onEditClick.invoke(state.state, state.id)
            }

            Corner.BOTTOM_LEFT -> {
                // The bottom corners have no action for text items.
                return
            }

            Corner.BOTTOM_RIGHT -> {
                return
            }
        }
    }

    override fun onContentPressed() {
        onDragStart.invoke(this, state.id)
    }

    override fun onContentMoved() {
        onDragEnd.invoke(this, state.id)
    }

    override fun onContentReleased() {
        // Returns early when the transform is unchanged, so onChange fires only after a real move,
        // rotation or scale. Only scaleX is stored, because applyState sets both axes from one
        // value.
        if (translationX == state.posX && translationY == state.posY && rotation == state.rotation && scaleX == state.scale && scaleY == state.scale) return

        state = state.copy(
            posX = translationX,
            posY = translationY,
            rotation = rotation,
            scale = scaleX,
        )
        onChange.invoke(state)
    }

    /**
     * Reads only state and changes no bitmaps. The text bitmaps are rebuilt in onMeasure, so style
     * changes made here show after the next measure pass.
     */
    fun applyState() {
        // position and size
        translationX = state.posX
        translationY = state.posY
        rotation = state.rotation

        scaleX = state.scale
        scaleY = state.scale

        val context = context
        val fontResId = state.state.fontResId

        // A font resource that cannot be found falls back to the default typeface instead of
        // failing.
        val textTypeface = try {
            ResourcesCompat.getFont(context, fontResId)
        } catch (e: Resources.NotFoundException) {
            Typeface.DEFAULT
        }
        textPaint.typeface = textTypeface
        textPaint.color = state.state.textColor
        // The size is truncated to a whole number before scaling by the system scaledDensity. For
        // example, 14.7 at a scaledDensity of 2.0 gives 28 px.
        textPaint.textSize = state.state.textSize.toInt() *
                Resources.getSystem().displayMetrics.scaledDensity
        strokePaint.typeface = textPaint.typeface
        // A null outline colour becomes transparent, which makes onMeasure skip the outline pass.
        strokePaint.color = state.state.outlineColor ?: Color.TRANSPARENT
        strokePaint.textSize = textPaint.textSize
        strokePaint.strokeWidth = state.state.outlineWidth
        // A null background colour also becomes transparent, so the rounded background is still
        // drawn but invisible.
        backgroundDrawable.paint.color = state.state.backgroundColor ?: Color.TRANSPARENT
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val text = state.state.text
        val backgroundPaddingH = backgroundDrawable.paddingHorizontal * 2

        // The text wraps within the stored width less the background's horizontal padding on both
        // sides. StaticLayout needs this value to be at least zero.
        val width = (state.state.width - backgroundPaddingH)
        val alignment = when (state.state.alignment) {
            Alignment.LEFT -> Layout.Alignment.ALIGN_NORMAL
            Alignment.RIGHT -> Layout.Alignment.ALIGN_OPPOSITE
            Alignment.CENTER -> Layout.Alignment.ALIGN_CENTER
        }

        // The layout gets its own copy of strokePaint. The draw passes below overwrite that copy
        // through layout.paint.set, which leaves strokePaint and textPaint untouched.
        val strokeTextPaint = TextPaint().apply {
            set(strokePaint)
        }
        // StaticLayout.Builder exists only from API 23. Older devices use the constructor with no
        // extra line spacing and no font padding.
        val layout = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            StaticLayout(
                text, strokeTextPaint, width, alignment, 0f, 0f, false
            )
        } else {
            @Suppress("DEPRECATION")
            StaticLayout.Builder.obtain(
                text, 0, text.length, strokeTextPaint, width
            )
                .setAlignment(alignment)
                .build()
        }

        // A bitmap cannot have a zero dimension. In that case the view falls back to its minimum
        // size and keeps any earlier bitmaps.
        if (layout.width != 0 && layout.height != 0) {
            val textBitmap = Bitmap.createBitmap(
                layout.width, layout.height,
                Bitmap.Config.ARGB_8888
            )

            val canvas = Canvas(textBitmap)
            // The outline is painted first and the fill over it, so the fill covers the inner half
            // of the stroke. A transparent outline is skipped.
            if (strokePaint.color != Color.TRANSPARENT) {
                layout.paint.set(strokePaint)
                layout.draw(canvas)
            }

            layout.paint.set(textPaint)
            layout.draw(canvas)

            val padding = Rect()
            backgroundDrawable.getPadding(padding)
            // The background is sized to the text layout plus the drawable's padding. drawContent
            // reads these bounds later to inset the text.
            backgroundDrawable.setBounds(
                0,
                0,
                layout.width + padding.left + padding.right,
                layout.height + padding.top + padding.bottom
            )
            val backgroundBitmap = Bitmap.createBitmap(
                backgroundDrawable.bounds.width(),
                backgroundDrawable.bounds.height(),
                Bitmap.Config.ARGB_8888
            )

            backgroundDrawable.draw(Canvas(backgroundBitmap))
            // Each replace call recycles the bitmap from the previous measure pass.
            replaceCurrentBitmap(textBitmap)
            replaceBackgroundBitmap(backgroundBitmap)

            val baseDesiredWidth =
                suggestedMinimumWidth + paddingLeft + paddingRight + backgroundDrawable.bounds.width()

            val baseDesiredHeight =
                suggestedMinimumHeight + paddingTop + paddingBottom + backgroundDrawable.bounds.height()

            // Two button widths and two button heights are added to leave room for a corner button
            // on each side.
            val desiredWidth = baseDesiredWidth + (getButtonWidth() * 2f).toInt()
            val desiredHeight = baseDesiredHeight + (getButtonHeight() * 2f).toInt()

            @Suppress("DEPRECATION")
            val w = resolveSize(desiredWidth, widthMeasureSpec)

            @Suppress("DEPRECATION")
            val h = resolveSize(desiredHeight, heightMeasureSpec)

            setMeasuredDimension(w, h)
        } else {
            @Suppress("DEPRECATION")
            val w = resolveSize(suggestedMinimumWidth, widthMeasureSpec)

            @Suppress("DEPRECATION")
            val h = resolveSize(suggestedMinimumHeight, heightMeasureSpec)

            setMeasuredDimension(w, h)
        }
    }

    private fun replaceBackgroundBitmap(newBitmap: Bitmap) {
        val previous = backgroundBitmap
        // The new bitmap is stored before the old one is recycled, so the field never points at a
        // recycled bitmap.
        backgroundBitmap = newBitmap
        previous?.recycle()
    }

    private fun replaceCurrentBitmap(
        newBitmap: Bitmap,
    ) {
        // Same order as replaceBackgroundBitmap: store the new bitmap first, then recycle the old
        // one.
        val previous = currentBitmap
        currentBitmap = newBitmap
        previous?.recycle()
    }

    override fun drawCornerButtons(canvas: Canvas) {
        // Draws delete, edit and rotate icons only for the current item; the bottom-left corner
        // has no icon.
        if (!isCurrent) return

        val topLeft = getTopLeftButtonRect()
        canvas.drawBitmap(deleteIcon, null, topLeft, imagePaint)

        val topRight = getTopRightButtonRect()
        canvas.drawBitmap(editIcon, null, topRight, imagePaint)

        val bottomRight = getBottomRightButtonRect()
        canvas.drawBitmap(rotateIcon, null, bottomRight, imagePaint)
    }
}
