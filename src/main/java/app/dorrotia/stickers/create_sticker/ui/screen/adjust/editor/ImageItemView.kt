/*
 * Shows one image item in the adjust editor by drawing a cached bitmap, with a border and corner
 * icons when the item is selected. On construction, syncFromState copies the state's transform
 * onto the view and loads the bitmap by imageKey. onMeasure then sizes the view around the bitmap
 * plus button room, and drawContent fits the bitmap into the content area. When a gesture ends,
 * onContentReleased compares the view transform with the state and reports a new copy if it
 * changed.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.dorrotia.stickers.R
import cache.BitmapCache
import editor.InvalidatingBoolean
import app.common.utils.UiExtensions.dpToPx
import app.common.utils.getColorWhite

/**
 * state is a var, so it can be replaced from outside; call syncFromState afterwards to apply it to
 * the view.
 */
internal class ImageItemView(
    context: Context,
    private val imageCache: BitmapCache,
    private val onEditRequested: (ImageState, String) -> Unit,
    var state: EditorState.EditorImageState,
    private val onTransformChanged: (EditorState.EditorImageState) -> Unit,
    private val onPreviewRequested: (ImageItemView, id: String) -> Unit,
    private val onRemoveRequested: (String) -> Unit
) : AdjustEditorView(context) {

    /**
     * Stays null until the cache holds the key; while null, nothing is drawn and onMeasure uses
     * minimum sizes.
     */
    private var image: Bitmap? = null

    private val imagePaint = Paint()
    private val buttonPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply {
            style = Paint.Style.STROKE
            color = this@ImageItemView.getColorWhite()
        }
    private val imageMatrix = Matrix()
    private val imageBounds = RectF()

    private val editIcon = ContextCompat.getDrawable(context, R.drawable.ic_edit)!!.toBitmap()
    private val rotateIcon = ContextCompat.getDrawable(context, R.drawable.ic_rotate)!!.toBitmap()

    // Redraws the view whenever the selection changes.
    override var isCurrent: Boolean by InvalidatingBoolean(false, this)

    val currentState: EditorState.EditorImageState
        get() = state

    init {
        syncFromState()
    }

    private fun setImage(addressKey: String) {
        // A cache miss keeps any previously loaded bitmap.
        val bitmap = imageCache.bitmaps[addressKey] ?: return
        this.image = bitmap
    }

    override fun drawContent(canvas: Canvas, contentRect: RectF) {

        val image = image ?: return
        imageBounds.set(0f, 0f, image.width.toFloat(), image.height.toFloat())
        // Keeps the aspect ratio and centres the image, e.g. a 200x100 bitmap in a 100x100 rect
        // scales by 0.5 to 100x50, placed 25 from the top.
        imageMatrix.setRectToRect(imageBounds, contentRect, Matrix.ScaleToFit.CENTER)
        // imageBounds now holds the drawn rectangle, so the border hugs the image rather than the
        // whole content rect.
        imageMatrix.mapRect(imageBounds)

        if (isCurrent) {
            // Divides by the view scale so the border looks the same at any zoom: at scale 1 the
            // stroke is 1.5dp, and at scale 2 it is 0.75dp local, still 1.5dp on screen.
            borderPaint.strokeWidth = dpToPx(3) / (scaleX + scaleY)
            canvas.drawRect(imageBounds, borderPaint)
        }
        canvas.drawBitmap(
            image,
            imageMatrix,
            imagePaint
        )
    }

    override fun onCornerClick(corner: Corner) {

        if (!isCurrent) {
            return
        }

        when (corner) {

            Corner.TOP_RIGHT -> {
                onEditRequested(
                    state.state,
                    state.id
                )
            }

            else -> {}
        }
    }

    override fun onContentPressed() {
        onPreviewRequested(this, state.id)
    }

    override fun onContentMoved() {
        onRemoveRequested(state.id)
    }

    override fun onContentReleased() {
        // Only scaleX is stored as the scale, because syncFromState always sets both axes to the
        // same value.
        if (translationX != state.posX ||
            translationY != state.posY ||
            rotation != state.rotation ||
            scaleX != state.scale ||
            scaleY != state.scale
        ) {
            // state is replaced before the callback, so the view and the listener hold the same
            // new copy.
            state = state.copy(
                posX = translationX,
                posY = translationY,
                rotation = rotation,
                scale = scaleX
            )
            onTransformChanged(state)
        }
    }

    override fun drawCornerButtons(canvas: Canvas) {

        if (!isCurrent) {
            return
        }

        // Only the top-right icon has a click action in onCornerClick here.
        canvas.drawBitmap(editIcon, null, getTopRightButtonRect(), buttonPaint)
        canvas.drawBitmap(rotateIcon, null, getBottomRightButtonRect(), buttonPaint)
    }

    /**
     * Runs from init, so a new view already matches its state.
     */
    fun syncFromState() {
        translationX = state.posX
        translationY = state.posY
        rotation = state.rotation
        scaleX = state.scale
        scaleY = state.scale

        setImage(
            addressKey = state.state.imageKey
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val image = image

        val maxAvailableWidth: Int
        val maxAvailableHeight: Int

        if (image == null) {
            maxAvailableWidth = View.resolveSize(
                suggestedMinimumWidth,
                widthMeasureSpec
            )
            maxAvailableHeight = suggestedMinimumHeight
        } else {
            // Adds two button widths so buttons fit on both sides, e.g. a 100px image with 48px
            // buttons and no padding or minimum asks for 196px, which resolveSize may cap.
            maxAvailableWidth = View.resolveSize(
                suggestedMinimumWidth + paddingLeft + paddingRight + image.width + (2 * getButtonWidth()).toInt(),
                widthMeasureSpec
            )
            maxAvailableHeight =
                suggestedMinimumHeight + paddingTop + paddingBottom + image.height + (2 * getButtonHeight()).toInt()
        }

        // Height is resolved against its spec only here.
        setMeasuredDimension(
            maxAvailableWidth,
            View.resolveSize(
                maxAvailableHeight,
                heightMeasureSpec
            )
        )
    }
}
