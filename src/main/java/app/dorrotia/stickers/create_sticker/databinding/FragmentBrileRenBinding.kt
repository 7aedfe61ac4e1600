package app.dorrotia.stickers.create_sticker.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar

/**
 * Views of fragment_emoji_select: the toolbar and the emoji list inside the root LinearLayout.
 */
class FragmentBrileRenBinding(val list: RecyclerView, val toolbar: MaterialToolbar) : ViewBinding {
    override fun getRoot(): View = list.parent as View
}
