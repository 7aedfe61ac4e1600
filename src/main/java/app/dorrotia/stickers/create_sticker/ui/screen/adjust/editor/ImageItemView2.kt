/*
 * Draws one sticker bitmap in the editor and keeps the view's transform in step with an
 * EditorStickerState. applyState pushes a state's position, rotation, scale and flip onto the
 * view. Releasing a drag and tapping the flip corner work the other way: they copy the view into a
 * new state and pass it to onChange. The selection border and corner buttons appear only while
 * isCurrent is true. Presses and moves report the state id to onDragStart and onDragEnd.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.dorrotia.stickers.R
import app.view.BitmapUtils
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState.EditorStickerState
import editor.ViewLayoutListener
import app.common.utils.UiExtensions.dpToPx
import app.common.utils.getColorWhite

internal class ImageItemView2(
    context: Context,
    state: EditorStickerState,
    private val onDeleteClick: (String) -> Unit,
    private val onChange: ForwardStickerChange,
    private val onDragStart: ForwardImageSelected,
    private val onDragEnd: OnStateIdChangedHandler
) : AdjustEditorView(context) {
    /**
     * Read-only view of state for callers.
     */
    val currentState: EditorStickerState get() = state
    var state: EditorStickerState = state

    /**
     * Bitmap that is drawn and mirrored. While it is null, nothing is drawn and flipImage leaves
     * it null.
     */
    var flippedBitmap: Bitmap? = null

    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val buttonPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = this@ImageItemView2.getColorWhite()
    }

    private val deleteIcon: Bitmap = ContextCompat.getDrawable(
        context, R.drawable.ic_delete
    )!!.toBitmap()

    private val flipIcon: Bitmap = ContextCompat.getDrawable(
        context, R.drawable.ic_flip_editor
    )!!.toBitmap()

    private val rotateIcon: Bitmap = ContextCompat.getDrawable(
        context, R.drawable.ic_rotate
    )!!.toBitmap()

    init {
        // Old and new state are the same object here, so only the transform is applied and the
        // flip branch is skipped.
        applyState(state, state)
        viewTreeObserver.addOnGlobalLayoutListener(ViewLayoutListener(this))
    }

    override fun drawContent(canvas: Canvas, contentRect: RectF) {
        if (isCurrent) {
            // The width is divided by the summed scales so the border looks the same on screen at
            // any uniform scale. At scale 1 the divisor is 2, and at scale 1.5 it is 3, which
            // still renders as half of dpToPx(3).
            borderPaint.strokeWidth = dpToPx(3) / (scaleX + scaleY)
            canvas.drawRect(contentRect, borderPaint)
        }
        flippedBitmap?.let { bitmap ->

            canvas.drawBitmap(bitmap, null, contentRect, imagePaint)
        }
    }

    override fun onCornerClick(corner: Corner) {
        // Corner taps are ignored unless this item is current, just as drawCornerButtons draws the
        // icons only then.
        if (!isCurrent) return

        when (corner) {
            Corner.TOP_LEFT -> {
                onDeleteClick.invoke(state.id)
            }

            Corner.TOP_RIGHT -> {
                flipImage()  // Flip the image
                invalidate() // Re-draw the view
                // The flag is toggled after the bitmap is mirrored, so the state that onChange
                // receives matches what is drawn.
                state = state.copy(flipped = !state.flipped)
                onChange.invoke(state)
            }

            Corner.BOTTOM_LEFT -> {
                println("Bottom Left Clicked")
            }

            Corner.BOTTOM_RIGHT -> {
                println("Bottom Right Clicked")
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
        // The float comparison is exact, so onChange fires only when the release really changed
        // the transform. Only scaleX is stored, because applyState sets both axes from one value.
        if (translationX == state.posX && translationY == state.posY && rotation == state.rotation && scaleX == state.scale && scaleY == state.scale) return

        state = state.copy(
            posX = translationX,
            posY = translationY,
            rotation = rotation,
            scale = scaleX,
        )
        onChange.invoke(state)
    }

    fun applyState(oldState: EditorStickerState, state: EditorStickerState) {
        translationX = state.posX
        translationY = state.posY
        rotation = state.rotation
        scaleX = state.scale
        scaleY = state.scale

        // The bitmap is mirrored only when flipped differs between the two states, so reapplying
        // an unchanged state does not flip it back.
        if (oldState.flipped != state.flipped) {
            flipImage()  // Flip the image
            invalidate() // Re-draw the view
        }
    }

    override fun drawCornerButtons(canvas: Canvas) {
        // Only the delete, flip and rotate icons are drawn; the bottom-left corner has no icon.
        if (!isCurrent) return

        val topLeft = getTopLeftButtonRect()
        canvas.drawBitmap(deleteIcon, null, topLeft, buttonPaint)

        val topRight = getTopRightButtonRect()
        canvas.drawBitmap(flipIcon, null, topRight, buttonPaint)

        val bottomRight = getBottomRightButtonRect()
        canvas.drawBitmap(rotateIcon, null, bottomRight, buttonPaint)
    }

    fun flipImage() {
        // Mirrors horizontally about the bitmap's centre (-1 on x, 1 on y). Applying it twice
        // restores the original orientation.
        flippedBitmap = flippedBitmap?.let {
            BitmapUtils.scaleBitmap(it, -1f, 1f, it.width / 2f, it.height / 2f)
        }
    }

}
