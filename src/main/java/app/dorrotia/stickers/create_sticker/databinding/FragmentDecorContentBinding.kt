package app.dorrotia.stickers.create_sticker.databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Views of fragment_decor_content: the root is the list of one decoration pack's items.
 */
class FragmentDecorContentBinding(
    private val rootView: RecyclerView,
    val list: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView

    companion object {
        fun bind(view: View): FragmentDecorContentBinding {
            val list = view as RecyclerView
            return FragmentDecorContentBinding(list, list)
        }
    }
}
