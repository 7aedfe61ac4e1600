/*
 * Responds to cropping tool actions. A reset removes any shape cropper from the cropping view, but
 * only while a bitmap is loaded. A shape selection forwards its shape type, and other actions are
 * ignored.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

class ShapeTypeHandler(private val fragment: CroppingFragment) : (CroppingViewModel.ToolAction) -> Unit {
    override fun invoke(type: CroppingViewModel.ToolAction) {
        if (type == CroppingViewModel.ToolAction.ResetAction) {
            with(fragment.binding.croppingView) {
                if (bitmap != null) {
                    state = 2
                    shapeCropper?.let { cropper -> removeView(cropper) }
                    shapeCropper = null
                    invalidate()
                }
            }
        } else if (type is CroppingViewModel.ToolAction.ShapeSelected)
            fragment.binding.croppingView.setShapeType(type.shapeType)
    }
}
