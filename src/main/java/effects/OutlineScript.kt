package effects

import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.RenderScript
import android.renderscript.Short3

/**
 * The outline kernel GenerateOutlineCoroutine runs: every pixel that the blurred copy of the
 * sticker reaches but the sticker itself leaves transparent takes the outline color; the
 * sticker's own pixels stay as they are. Worked out on the CPU over the allocations' bitmaps.
 */
class OutlineScript(@Suppress("unused") private val rs: RenderScript) {
    private var source: Allocation? = null
    private var color = Color.WHITE

    /** Slot 0 holds the unblurred sticker. */
    fun setVar(slot: Int, allocation: Allocation) {
        if (slot == 0) source = allocation
    }

    fun prepare() = Unit

    fun setColor(rgb: Short3) {
        color = Color.rgb(rgb.x.toInt(), rgb.y.toInt(), rgb.z.toInt())
    }

    fun forEach(blurred: Allocation, output: Allocation) {
        val width = blurred.type.x
        val height = blurred.type.y
        val sticker = IntArray(width * height).also { read(checkNotNull(source), width, height, it) }
        val halo = IntArray(width * height).also { read(blurred, width, height, it) }
        val out = IntArray(width * height) { i ->
            when {
                Color.alpha(sticker[i]) > 0 -> sticker[i]
                Color.alpha(halo[i]) > 0 -> color
                else -> Color.TRANSPARENT
            }
        }
        output.copyFrom(Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888))
    }

    private fun read(allocation: Allocation, width: Int, height: Int, into: IntArray) {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        allocation.copyTo(bitmap)
        bitmap.getPixels(into, 0, width, 0, 0, width, height)
    }

    fun destroy() {
        source = null
    }
}
