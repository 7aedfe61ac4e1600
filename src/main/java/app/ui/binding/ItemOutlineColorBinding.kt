package app.ui.binding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/**
 * Views of item_outline_color: the color swatch, its outline and the selection ring.
 */
class ItemOutlineColorBinding(
    private val rootView: FrameLayout,
    val colorView: ImageView,
    val outlineView: ImageView,
    val selectionView: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
