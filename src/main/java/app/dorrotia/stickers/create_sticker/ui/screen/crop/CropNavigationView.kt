/*
 * Hosts the crop screen's mode buttons: it inflates the navigation layout, adds it as a child and
 * binds it, then passes checked-state changes of the root group and clicks on the crop button to
 * listeners built around this view. The owner supplies onItemClicked and imageView, and the
 * companion offers a drawable tint helper.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.crop

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import androidx.annotation.ColorInt
import app.dorrotia.stickers.R
import app.cropping.CropClickListener
import app.cropping.CropModeCheckListener
import app.cropping.CropMode
import databinding.ViewScreenCropNavigationBinding

class CropNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    var onItemClicked: ((type: CropMode) -> Unit)? = null

    var imageView: ImageView? = null

    /**
     * Inflating with attachToRoot false and then calling addView makes binding.root the inflated
     * group itself, which init then listens to.
     */
    val binding =
        LayoutInflater.from(context).inflate(R.layout.view_screen_crop_navigation, this, false)
            .also { addView(it) }.let(ViewScreenCropNavigationBinding::bind)

    init {
        binding.root.setOnCheckedChangeListener(CropModeCheckListener(this))
        binding.cropRadioButton.setOnClickListener(CropClickListener(this, 0))
    }

    /** Lays the buttons out again after one of them was shown or hidden. */
    fun resetLayout() {
        binding.root.requestLayout()
    }

    companion object {
        const val DEFAULT_TYPE = 0

        fun RadioButton.tintCompoundDrawables(@ColorInt color: Int) {
            // Empty slots among the start, top, end and bottom drawables are skipped; SRC_IN keeps
            // each drawable's shape but paints it in color.
            compoundDrawables.forEach { drawable ->
                drawable?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
            }
        }
    }

}
