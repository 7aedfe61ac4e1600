/*
 * Mirrors the cropping view's bitmap horizontally or vertically about its centre, records the
 * mirroring in mirrorScaleX or mirrorScaleY, and then redraws.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.view.BitmapUtils

internal class FlipBitmapAction(private val fragment: CroppingFragment) : (FlipDirection) -> Unit {
    override operator fun invoke(it: FlipDirection) {
        when (it) {
            FlipDirection.Horizontal -> {
                with(fragment.binding.croppingView) {
                    // A scale of -1 on x about the centre, e.g. pivot (50, 30) for a 100×60
                    // bitmap, flips it left to right. A null bitmap stays null, but the sign below
                    // still toggles.
                    bitmap = bitmap?.let { BitmapUtils.scaleBitmap(it, -1f, 1f, it.width / 2f, it.height / 2f) }
                    // Negating on each flip means two horizontal flips return the sign to its
                    // starting value.
                    val value = mirrorScaleX * -1f
                    mirrorScaleX = value
                    invalidate()
                }
            }
            FlipDirection.Vertical -> {
                with(fragment.binding.croppingView) {
                    bitmap = bitmap?.let { BitmapUtils.scaleBitmap(it, 1f, -1f, it.width / 2f, it.height / 2f) }
                    mirrorScaleY = mirrorScaleY * -1f
                    invalidate()
                }
            }
        }
    }
}
