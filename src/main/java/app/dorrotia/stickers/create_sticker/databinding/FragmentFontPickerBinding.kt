/*
 * Holds the font picker's views, constructed from views found elsewhere, with no bind of its own.
 */
package app.dorrotia.stickers.create_sticker.databinding

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of fragment_font_picker: the alignment buttons and the font list.
 */
class FragmentFontPickerBinding(
    val alignmentView: RadioGroup,
    val centerAlignment: RadioButton,
    val fontRecyclerView: RecyclerView,
    val leftAlignment: RadioButton,
    val rightAlignment: RadioButton,
) : ViewBinding {
    /**
     * The root is taken as the list's parent, so the list must stay a direct child of the layout
     * root.
     */
    override fun getRoot(): View = fontRecyclerView.parent as View
}
