/*
 * Binds one color swatch row. It tints the swatch, shows the no-color and selection marks from the
 * item's flags, and picks an outline tint by brightness. Taps hand the last bound item to the
 * callback supplied at construction.
 */
package app.textcolorpicker

import android.content.res.ColorStateList
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBindings
import androidx.core.view.isVisible
import app.common.utils.getColorStateList
import app.dorrotia.stickers.R
import app.ui.binding.ItemColorBinding
import app.ui.holder.BaseViewHolder

class ColorViewHolder(
    itemView: View,
    val onColorSelected: (ColorData) -> Unit
) : BaseViewHolder<ColorData>(itemView) {
    /**
     * Set by bind and null until the first bind, so a tap before then does nothing.
     */
    var data: ColorData? = null

    val binding = run {
        // id always holds the view currently being looked up, so the exception below names the
        // first required child that is missing.
        var id = R.id.colorView
        val colorView = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.colorView) as ImageView?
        if (colorView != null) {
            id = R.id.noColorImageView
            val noColorImageView = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.noColorImageView) as ImageView?
            if (noColorImageView != null) {
                id = R.id.outlineView
                val outlineView = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.outlineView) as ImageView?
                if (outlineView != null) {
                    id = R.id.selectionView
                    val selectionView = ViewBindings.findChildViewById<android.view.View>(itemView, R.id.selectionView) as ImageView?
                    if (selectionView != null) {
                        return@run ItemColorBinding(
                            itemView as FrameLayout,
                            colorView,
                            noColorImageView,
                            outlineView,
                            selectionView
                        )
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))
    }.apply {
        // The listener reads data at tap time, so a recycled holder reports whatever item it was
        // last bound to.
        root.setOnClickListener { data?.let(onColorSelected) }
    }

    override fun bind(data: ColorData) {
        this.data = data

        binding.run {
            noColorImageView.isVisible = data.noColor

            selectionView.isVisible = data.selected

            // The luminance test below scales 0..1 up to 0..255, so the 220 threshold means
            // luminance above about 0.86: white (1.0 gives 255) gets color_black_200, while a mid
            // gray near 0.2 (gives 51) gets color_white.
            colorView.backgroundTintList = ColorStateList.valueOf(data.color)

            // Dark outline on light colors, white outline otherwise
            val outlineColorRes = if (ColorUtils.calculateLuminance(data.color) * 255 > 220.0)
                R.color.color_black_200
            else
                R.color.color_white

            outlineView.backgroundTintList = this@ColorViewHolder.getColorStateList(outlineColorRes)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
