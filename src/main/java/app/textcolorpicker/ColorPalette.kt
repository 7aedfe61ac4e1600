package app.textcolorpicker

import android.graphics.Color

/**
 * The colors offered for a text item. Entry 0 of the background and outline lists is the "none"
 * choice (transparent).
 */
object ColorPalette {
    private val colors = listOf(
        Color.WHITE, Color.BLACK, 0xFFF04438.toInt(), 0xFFFDB022.toInt(), 0xFFFAE100.toInt(),
        0xFF12B76A.toInt(), 0xFF2E90FA.toInt(), 0xFF7A5AF8.toInt(), 0xFFEE46BC.toInt(), 0xFF98A2B3.toInt(),
    )

    val textColors: List<Int> = colors

    val backgroundColors: List<Int> = listOf(Color.TRANSPARENT) + colors

    val outlineColors: List<Int> = listOf(Color.TRANSPARENT) + colors
}
