package ma

import androidx.annotation.DrawableRes

/**
 * One outline thickness choice of the outline popup; a thickness of 0 means no outline.
 */
internal data class BorderItem(
    val id: Int,
    val thickness: Float,
    @DrawableRes val drawableRes: Int,
    val selected: Boolean,
)
