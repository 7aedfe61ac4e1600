/*
 * Builds an ARGB_8888 bitmap from each GifFrame's pixel buffer, rotates and flips it by the
 * frame's settings, and emits the frame paired with it downstream.
 */
package app.sticker.webp

import android.graphics.Bitmap
import android.graphics.Matrix
import frames.GifFrame
import kotlinx.coroutines.flow.FlowCollector

class WebpFrameCollector(
    private val downStreamFlowCollector: FlowCollector<Pair<GifFrame, Bitmap>>
) : FlowCollector<GifFrame> {

    override suspend fun emit(value: GifFrame) {
        with(value) {
            // Rewinding makes copyPixelsFromBuffer read from the first pixel.
            val buffer = this.buffer.apply { rewind() }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                copyPixelsFromBuffer(buffer)
            }
            val transformedBitmap =
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    Matrix().apply {
                        // Rotation comes first, then negative scales mirror the result.
                        setRotate(rotation)
                        postScale(if (flipHorizontal) -1f else 1f, if (flipVertical) -1f else 1f)
                    },
                    false
                )
                    .apply {
                        // 160 is the baseline mdpi density.
                        setDensity(160)
                    }

            downStreamFlowCollector.emit(Pair(this, transformedBitmap))
        }
    }
}
