/*
 * Data class pairing a list of color items with a list of thickness items.
 */
package ma

internal data class OutlineState(
    val colors: List<LayerItem>,
    val thickness: List<BorderItem>,
)
