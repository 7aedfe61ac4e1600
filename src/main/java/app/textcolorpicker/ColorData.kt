package app.textcolorpicker

/**
 * One color of the text color picker; index is the color's position in its palette, noColor marks
 * the "none" entry.
 */
class ColorData(
    val color: Int,
    val alpha: Int = 0,
    var selected: Boolean,
    val index: Int,
    val noColor: Boolean = false,
)
