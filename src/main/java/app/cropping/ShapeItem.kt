package app.cropping

/**
 * One entry of the shape list: its icon, the shape it selects, and whether it is the selected one.
 */
class ShapeItem(
    val iconRes: Int,
    val shapeType: CropShape,
    var selected: Boolean = false,
)
