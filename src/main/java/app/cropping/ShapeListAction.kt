package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

internal class ShapeListAction(private val fragment: CroppingFragment) : (List<BaseShape>) -> Unit {
    override operator fun invoke(it: List<BaseShape>) {
        // The cast is unchecked; a non-Shape element fails only when it is read.
        fragment.binding.multiShapePopup.setData(it as List<Shape>)
    }
}
