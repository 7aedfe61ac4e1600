package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/**
 * Views of item_outline_thickness: the selection ring and the thickness image.
 */
class ItemOutlineThicknessBinding(
    private val rootView: FrameLayout,
    val selectionView: View,
    val image: ImageView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
