package app.ui.binding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of view_popup_border: the outline panel with its color and thickness lists.
 */
class ViewPopupBorderBinding(
    val layout: LinearLayout,
    val colorsRecyclerView: RecyclerView,
    val thicknessRecyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = layout
}
