package app.view

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

import java.io.ByteArrayOutputStream

object BitmapUtils {

    const val defaultOffset = 0

   private val bitmapPaint = Paint()

    // Compresses with decreasing quality until the output fits the size limit
    fun compressUnderLimit(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
    ): ByteArrayOutputStream {

        val outputBuffer = ByteArrayOutputStream()

        // Tries quality 100, 95, ... down to 5, at most 20 passes, and keeps only the last output.
        var quality = 100

        while (true) {

            outputBuffer.reset()

            bitmap.compress(format, quality, outputBuffer)

            // The decrement comes before the check, so the last pass runs at quality 5.
            quality -= 5

            // 100 KB = 100 * 1024 bytes
            if (quality <= 0 || outputBuffer.size() <= 100 * 1024) {

                break
            }
        }

        // Can still exceed 100 KB if quality 5 is not small enough. PNG ignores quality, so every
        // pass gives the same size.
        return outputBuffer
    }

    fun cropToPath(
        source: Bitmap,
        bitmapRectF: RectF,
        pathList: ArrayList<PointF>,
    ): Bitmap {

        // An empty pathList gives a 0×0 selection, which createBitmap rejects.
        val left = pathList.minByOrNull { it.x }?.x ?: 0f
        val top = pathList.minByOrNull { it.y }?.y ?: 0f
        val right = pathList.maxByOrNull { it.x }?.x ?: 0f
        val bottom = pathList.maxByOrNull { it.y }?.y ?: 0f

        // Translate the selection rect to Bitmap Pixel Coordinates
        val selectionRectInBitmap = RectF(
            left - bitmapRectF.left,
            top - bitmapRectF.top,
            right - bitmapRectF.left,
            bottom - bitmapRectF.top,
        )

        // Convert Screen Points to Bitmap Points

        val offsetX = bitmapRectF.left
        val offsetY = bitmapRectF.top

        val path = Path()

        pathList.forEachIndexed { i, point ->

            if (i == 0) {

                // Points are only translated, not scaled, so screen points must map 1:1 to bitmap
                // pixels.
                path.moveTo(point.x - offsetX, point.y - offsetY)
            } else {

                path.lineTo(point.x - offsetX, point.y - offsetY)
            }
        }

        // Joins the last point back to the first so the mask is a filled shape.
        path.close()

        // Calculate Bitmap Dimensions (from RectF dimensions)
        val trimmedWidth = selectionRectInBitmap.width().toInt()
        val trimmedHeight = selectionRectInBitmap.height().toInt()

        // The canvas matches the full source so the mask and the source share coordinates;
        // trimming to the selection comes after.
        val outputBitmap = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(outputBitmap)
        val paint = Paint()

        // Draw Path (The "Mask")
        paint.isAntiAlias = true
        // Only the path's alpha matters here: SRC_IN keeps source pixels where the mask is drawn.
        canvas.drawPath(path, paint)

        // Keep only the intersection of the existing mask and new source
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // Draw Bitmap (The "Content")
        canvas.drawBitmap(source, 0f, 0f, paint)

        // Slice the canvas at the offset defined by selectionRectInBitmap
        val trimmedBitmap = Bitmap.createBitmap(
            outputBitmap,
            (selectionRectInBitmap.left).toInt(),
            (selectionRectInBitmap.top).toInt(),
            trimmedWidth,
            trimmedHeight,
        )

        // Example: bitmapRectF.left 100 with points at x 150..250 crops x 50, width 100. A
        // selection reaching past the source makes createBitmap throw.
        return trimmedBitmap
    }

    /**
     * Crops the [source] bitmap by matching the [frameRect] coordinates
     * back to the [bitmapRectF] (which represents the bitmap's current position on screen).
     */
    fun cropToFrame(
        source: Bitmap,
        bitmapRectF: RectF,
        frameRect: RectF,
    ): Bitmap {

        // Translate Frame Coords (Screen) to Bitmap Coords (Local)
        // We subtract bitmapRectF.left/top from frameRect to find "how far into the bitmap" the crop is
        val frameRectFInBitmap = RectF(
            frameRect.left - bitmapRectF.left,
            frameRect.top - bitmapRectF.top,
            frameRect.right - bitmapRectF.left,
            frameRect.bottom - bitmapRectF.top,
        )

        // The frame must lie inside the bitmap. With frameRect.left 120 and bitmapRectF.left 20,
        // the crop starts at x 100, with fractions truncated.
        return Bitmap.createBitmap(
            source,
            frameRectFInBitmap.left.toInt(),
            frameRectFInBitmap.top.toInt(),
            frameRectFInBitmap.width().toInt(),
            frameRectFInBitmap.height().toInt(),
        )
    }

    /**
     * Extracts a sub-bitmap from the source using coordinates relative to the bitmap's
     * origin (the top-left corner of the rendered image in local space).
     *
     * @param source The original full-resolution bitmap.
     * @param localRect A [Rect] defining the area to crop, where (0,0) is the top-left
     * of the bitmap, not the screen.
     * @return A new [Bitmap] representing the cropped sub-section.
     */
    fun cropToRect(
        source: Bitmap,
        localRect: Rect,
    ): Bitmap {
        return Bitmap.createBitmap(
            source,
            localRect.left,
            localRect.top,
            localRect.width(),
            localRect.height(),
        )
    }

    /**
     * Scales a bitmap by specified factors around a given pivot point.
     *
     * This utility creates a transformation matrix to resize the [source] bitmap. You can
     * scale uniformly (same [factorX] and [factorY]) or non-uniformly (stretching or
     * squashing the image). The scaling is calculated relative to the coordinates
     * provided by [pivotX] and [pivotY].
     *
     * @param source The original bitmap to be scaled.
     * @param factorX The horizontal scale factor (e.g., 2.0f for double width, 0.5f for half).
     * @param factorY The vertical scale factor.
     * @param pivotX The x-coordinate of the point around which scaling occurs.
     * @param pivotY The y-coordinate of the point around which scaling occurs.
     * @return A new [Bitmap] containing the scaled version of the source.
     */
    fun scaleBitmap(
        source: Bitmap,
        factorX: Float,
        factorY: Float,
        pivotX: Float,
        pivotY: Float,
    ): Bitmap {
        val matrix = Matrix()
        // createBitmap moves the mapped bounds back to the origin, so the pivot changes no pixels;
        // only the factors matter. For example, 200×100 at 0.5 becomes 100×50.
        matrix.postScale(
            factorX,
            factorY,
            pivotX,
            pivotY,
        )

        // Apply the matrix to the bitmap to get the transformed result
        val raw = Bitmap.createBitmap(
            source,
            0,
            0,
            source.width,
            source.height,
            matrix,
            true,
        )

        return raw
    }

    fun captureView(view: View): Bitmap {

        // Width and height are 0 before layout, and createBitmap throws for those, so call this
        // after layout.
        val bitmap = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888,
        )

        val canvas = Canvas(bitmap)

        view.draw(canvas)

        return bitmap
    }

    fun centerRect(
        screenWidth: Int,
        screenHeight: Int,
        sticker: Bitmap,
    ): RectF {

        // Integer division: the offset is whole pixels
        val left = ((screenWidth - sticker.width) / 2).toFloat()
        val top = ((screenHeight - sticker.height) / 2).toFloat()

        return RectF(
            left,
            top,
            left + sticker.width,
            top + sticker.height,
        )
    }

    /**
     * A fully transparent bitmap matches no row or column, so the result stays at 0, 0, width,
     * height.
     */
    fun trimTransparentBounds(bitmap: Bitmap): Rect {

        var minX = defaultOffset

        var minY = defaultOffset

        var maxX = bitmap.width

        var maxY = bitmap.height

        // --- Optimize Vertical Scans (Top/Bottom) ---
        // We grab full rows because they are contiguous in memory,
        // which makes bitmap.getPixels much faster than column-scanning.
        val rowWidth = bitmap.width
        val blankRow = IntArray(rowWidth)
        val actualRow = IntArray(rowWidth)
        // Color.TRANSPARENT is 0, so a pixel counts as blank only when all four channels are 0. A
        // zero-alpha pixel carrying color counts as content.
        blankRow.fill(Color.TRANSPARENT)

        // Find Top
        for (y in 0 until bitmap.height) {
            bitmap.getPixels(actualRow, 0, rowWidth, 0, y, rowWidth, 1)
            if (!blankRow.contentEquals(actualRow)) {
                minY = y // first row with content
                break
            }
        }

        // Find Bottom
        for (y in bitmap.height - 1 downTo minY + 1) {
            bitmap.getPixels(actualRow, 0, rowWidth, 0, y, rowWidth, 1)
            if (!blankRow.contentEquals(actualRow)) {
                maxY = y + 1 // one past the last row with content
                break
            }
        }

        // --- Optimize Horizontal Scans (Left/Right) ---
        // Now that we know Y bounds, we only scan the "Safe Height"
        val cropHeight = maxY - minY
        val blankCol = IntArray(cropHeight)
        val actualCol = IntArray(cropHeight)
        blankCol.fill(Color.TRANSPARENT)

        // Find Left
        for (x in 0 until bitmap.width) {
            // Stride 1 with width 1 packs one column into consecutive array entries.
            bitmap.getPixels(actualCol, 0, 1, x, minY, 1, cropHeight)
            if (!blankCol.contentEquals(actualCol)) {
                minX = x // first col with content
                break
            }
        }

        // Find Right
        blankCol.fill(Color.TRANSPARENT)
        for (x in bitmap.width - 1 downTo minX + 1) {
            bitmap.getPixels(actualCol, 0, 1, x, minY, 1, cropHeight)
            if (!blankCol.contentEquals(actualCol)) {
                maxX = x + 1 // one past the last col with content
                break
            }
        }

        return Rect(
            minX,
            minY,
            maxX,
            maxY,
        )
    }

    /**
     * Creates a [Matrix] that transforms coordinates from the [source] rectangle
     * to the [destination] rectangle using a CENTER_INSIDE scaling mode.
     *
     * @param source The original coordinate space (e.g., Bitmap dimensions).
     * @param destination The target coordinate space (e.g., ImageView dimensions).
     * @return A [Matrix] containing the scale and translation logic.
     */
    fun matrixFromRects(
        source: RectF,
        destination: RectF,
    ): Matrix {
        val matrix = Matrix()
        // ScaleToFit.CENTER keeps the aspect ratio and scales up as well as down. A 200×100 source
        // into 100×100 gets scale 0.5, size 100×50, offset y 25.
        matrix.setRectToRect(
            RectF(
                source.left,
                source.top,
                source.right,
                source.bottom,
            ),
            RectF(
                destination.left,
                destination.top,
                destination.right,
                destination.bottom,
            ),
            // This prevents the bitmap from being cropped if the aspect ratios differ.
            Matrix.ScaleToFit.CENTER,
        )
        return matrix
    }

    fun fitToSize(width: Int, height: Int, bitmap: Bitmap): Bitmap {
        val matrix = matrixFromRects(RectF(0f,0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f,0f, width.toFloat(), height.toFloat()))

        // The translation is dropped, so the output is the fitted size, not padded to the target:
        // 200×100 into 100×100 yields 100×50.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
