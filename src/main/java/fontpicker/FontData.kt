/*
 * Immutable row model: a font's label, its font resource and its selection flag.
 */
package fontpicker

data class FontData(
    val id: String,
    val font: Int,
    val isSelected: Boolean
)
