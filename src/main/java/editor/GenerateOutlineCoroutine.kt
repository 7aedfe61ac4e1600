/*
 * Draws an outline around the editor's contents in three coroutine steps. On the main thread it
 * renders the layout, without the selection, into a reusable ARGB bitmap. On the IO dispatcher it
 * blurs that bitmap with RenderScript and runs OutlineScript on the blur and the original to tint
 * the edge. Back on the main thread it stores the result as the view's generated bitmap and
 * redraws. The view's sourceBitmap field caches the render target across runs.
 */
package editor

import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.renderscript.Short3
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorOutlineDrawerView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorViewLayout
import effects.OutlineScript
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GenerateOutlineCoroutine(
    val view: EditorOutlineDrawerView,
    val layout: EditorViewLayout,
    val strokeWidth: Float,
    val color: Int,
) {
    suspend fun run() {
        val bitmap = withContext(Dispatchers.Main) {
            val width = layout.width
            val height = layout.height

            (view.sourceBitmap?.let {
                // The cached bitmap is reused only at the same size and when it is not the one on
                // screen, and cleared first so the previous frame does not bleed in.
                if (width == it.width && height == it.height && it !== view.generatedBitmap) {
                    it.eraseColor(Color.TRANSPARENT)
                    it
                } else {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                        view.sourceBitmap = it
                    }
                }
            } ?: run {
                Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                    view.sourceBitmap = it
                }
            }).also {
                layout.drawToBitmapWithoutSelection(it)
            }
        }

        val outlined = withContext(Dispatchers.IO) {
            // Short3 holds only red, green and blue, so any alpha in color is dropped.
            val rgb = Short3(
                Color.red(color).toShort(),
                Color.green(color).toShort(),
                Color.blue(color).toShort(),
            )

            val context = view.context
            val rs = RenderScript.create(context)
            val input = Allocation.createFromBitmap(rs, bitmap)
            val blurred = Allocation.createTyped(rs, input.type)
            val blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            // ScriptIntrinsicBlur accepts only radii above 0 and up to 25, so strokeWidth must
            // stay in that range.
            blur.setRadius(strokeWidth)
            blur.setInput(input)
            blur.forEach(blurred)

            val output = Allocation.createTyped(rs, input.type)
            val outline = OutlineScript(rs)
            synchronized(outline) {
                outline.setVar(0, input)
            }
            outline.prepare()
            outline.setColor(rgb)
            outline.forEach(blurred, output)
            // The result overwrites the source bitmap, so sourceBitmap and generatedBitmap end up
            // as the same object. The identity check above then makes the next run allocate a new
            // bitmap instead of erasing the one on screen.
            output.copyTo(bitmap)

            // A new RenderScript context and new allocations are made on every call, so all of
            // them are released here before the bitmap is returned.
            input.destroy()
            output.destroy()
            blurred.destroy()
            blur.destroy()
            outline.destroy()
            rs.destroy()
            bitmap
        }

        withContext(Dispatchers.Main) {
            view.generatedBitmap = outlined
            view.invalidate()
        }
    }
}
