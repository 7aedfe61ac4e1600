/*
 * Marks the clicked shape as selected, sets the list again, logs the shape's name, and emits a
 * ShapeSelected tool event.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

class ShapeSelectHandler(
    val cropFrag: CroppingFragment
): (ShapeItem) -> Unit {

    override fun invoke(item: ShapeItem) {

        val viewModel = cropFrag.cropViewModel
        val clickedShape = item.shapeType
        val list = viewModel.shapes

        // Only the first selected item is cleared, which is enough when at most one was selected.
        // The first item with the clicked shapeType is then selected.
        list.firstOrNull { it.selected }?.selected = false
        list.firstOrNull { it.shapeType == clickedShape }?.selected = true

        viewModel.shapeList.value = list
        viewModel.analyticsService.crop(clickedShape.name)
        viewModel.toolEvents.value = CroppingViewModel.ToolAction.ShapeSelected(clickedShape)

    }

}
