package databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of layout item_decor: the decoration image and the premium (token) badge. */
class DecorItemBinding(
    private val rootView: ConstraintLayout,
    val decorImageView: ImageView,
    val premiumImageView: ImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
