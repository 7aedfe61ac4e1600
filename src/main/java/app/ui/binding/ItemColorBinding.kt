package app.ui.binding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/**
 * Views of item_color: the color swatch, the "no color" mark, its outline and the selection ring.
 */
class ItemColorBinding(
    private val rootView: FrameLayout,
    val colorView: ImageView,
    val noColorImageView: ImageView,
    val outlineView: ImageView,
    val selectionView: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
