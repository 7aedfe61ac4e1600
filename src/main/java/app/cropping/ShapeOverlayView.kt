/*
 * A crop overlay that cuts a shape out of the dim layer. On a mode change it reads the chosen
 * shape's outline from an SVG raw resource into shapePath. Each draw moves that path to the frame
 * and applies the matrix built from its bounds and frameRect. It then paints the overlay with the
 * shape cleared and outlined in yellow.
 */
package app.cropping

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.graphics.PathParser
import app.dorrotia.stickers.R
import app.view.BitmapUtils.matrixFromRects
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.xpath.XPathFactory

class ShapeOverlayView(
    context: Context, frameRect: RectF
) : CropOverlayView(context, frameRect) {
    private val shapePath = Path()

    // Loads the outline of the selected shape from its SVG raw resource
    override fun onCroppingModeChanged() {
        val currentPath = shapePath
        val currentContext = context
        val currentShape = shapeType
        val factory = DocumentBuilderFactory.newInstance()
        val builder = factory.newDocumentBuilder()
        // A shapeType with no entry in shapeIcons falls back to the heart outline.
        val iconRes = shapeIcons[currentShape]
            ?: R.raw.ic_crop_heart_fill
        val inputStream = currentContext.resources.openRawResource(iconRes)
        // use closes the resource stream even if parsing throws.
        val inputDocument = inputStream.use { builder.parse(it) }
        val xpathFactory = XPathFactory.newInstance()
        val xpath = xpathFactory.newXPath()
        // Evaluated as a string, the result is the d attribute of the first path element in
        // document order, so only one outline is taken from an SVG with several paths.
        val exp = xpath.compile("//path/@d")
        val valueString = exp.evaluate(inputDocument)
        val nextPath = PathParser.createPathFromPathData(valueString)
        currentPath.set(nextPath)
    }

    override fun drawContent(canvas: Canvas) {
        path.reset()
        path = Path()
        // addPath shifts the outline by the frame's top-left corner before its bounds are
        // measured.
        path.addPath(shapePath, frameRect.left, frameRect.top)
        val srcLocalRect = RectF()
        path.computeBounds(srcLocalRect, true)
        val srcRect = RectF(
            srcLocalRect.left,
            srcLocalRect.top,
            srcLocalRect.right,
            srcLocalRect.bottom
        )
        val dstRect = RectF(
            frameRect.left,
            frameRect.top,
            frameRect.right,
            frameRect.bottom
        )
        val transform = matrixFromRects(srcRect, dstRect)
        path.transform(transform)
        // The overlay is built in its own bitmap so the CLEAR mode of fillPaint erases only the
        // overlay pixels inside the shape, and the stroke then outlines it. The view needs a width
        // and height above zero here.
        val overlayBitmap = Bitmap.createBitmap(
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        val overlayCanvas = Canvas(overlayBitmap)
        overlayBitmap.eraseColor(Color.TRANSPARENT)
        overlayCanvas.drawRect(overlayRect, paintOverlay)
        overlayCanvas.drawPath(path, fillPaint)
        overlayCanvas.drawPath(path, strokePaint)
        canvas.drawBitmap(overlayBitmap, 0f, 0f, null)
    }

    private val fillPaint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
        xfermode =
            PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFD000")
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
}
