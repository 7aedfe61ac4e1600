/*
 * Finishes a manual crop once the choice is known. True saves the non-transparent part of the
 * bitmap to the CroppingFragment, false resets the cropping view, and each path logs its own
 * analytics event.
 */
package app.cropping

import android.graphics.Bitmap
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ErasingRectData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.view.BitmapUtils.cropToRect
import app.view.BitmapUtils.trimTransparentBounds

class ApplyEditedBitmapCallback(
    private val fragment: CroppingFragment,
    private val bitmap: Bitmap
) : (Boolean) -> Unit {
    override fun invoke(shouldApply: Boolean) {
        if (shouldApply) {
            // Example: a 200x100 bitmap whose content spans (50, 25) to (150, 75) gives fractions
            // 0.25, 0.25, 0.75 and 0.75, and the saved bitmap is cut to that same rect.
            val cleanRect = trimTransparentBounds(bitmap)
            val width = bitmap.width.toFloat()
            val height = bitmap.height.toFloat()
            // Content bounds relative to the bitmap size
            val erasingRectData = ErasingRectData(
                cleanRect.left / width,
                cleanRect.top / height,
                cleanRect.right / width,
                cleanRect.bottom / height
            )
            val imageData = ImageData(erasingRectData, 1f, 1f)
            fragment.saveEditedBitmap(
                cropToRect(bitmap, cleanRect),
                imageData
            )
            fragment.cropViewModel.analyticsService.trackManualCrop()
        } else {
            // On cancel the pending crop is dropped and the view is left touchable again.
            fragment.binding.croppingView.clearCrop()
            fragment.binding.croppingView.setTouchEnable(true)
            fragment.cropViewModel.analyticsService.trackManualCropCancel()
        }
    }
}
