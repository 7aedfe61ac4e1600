package ma

/**
 * One outline color choice of the outline popup.
 */
internal data class LayerItem(
    val id: Int,
    val color: Int,
    val selected: Boolean,
)
