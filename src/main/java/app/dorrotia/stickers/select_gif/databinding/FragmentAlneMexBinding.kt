/*
 * Binds the GIF picker layout. bind casts the root to ConstraintLayout and fills each field with
 * findViewById. There is no per-id error message; a missing view instead fails Kotlin's non-null
 * parameter check when the constructor runs.
 */
package app.dorrotia.stickers.select_gif.databinding

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R
import com.google.android.material.appbar.MaterialToolbar

/** The views of layout fragment_gif_picker that AlneMexFragment uses. */
class FragmentAlneMexBinding(
    private val rootView: ConstraintLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val gifsRecyclerView: RecyclerView,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val searchView: FrameLayout,
    @JvmField val searchEditText: EditText,
    @JvmField val clearTextImageView: ImageView,
    @JvmField val noResultGroup: Group,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = FragmentAlneMexBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.gifsRecyclerView),
            view.findViewById(R.id.recyclerView),
            view.findViewById(R.id.searchView),
            view.findViewById(R.id.searchEditText),
            view.findViewById(R.id.clearTextImageView),
            view.findViewById(R.id.noResultGroup),
        )
    }
}
