package app.dorrotia.stickers.create_sticker.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.color.TextColorHeaderView

/**
 * Views of fragment_color_picker: the color type header and the list of colors.
 */
class FragmentColorPickerBinding(
    val colorsRecyclerView: RecyclerView,
    val textColorHeaderView: TextColorHeaderView,
) : ViewBinding {
    override fun getRoot(): View = colorsRecyclerView.parent as View
}
