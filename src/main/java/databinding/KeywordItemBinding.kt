package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout item_search: a keyword over its picture. */
class KeywordItemBinding(
    private val rootView: FrameLayout,
    @JvmField val imageView: ImageView,
    @JvmField val keywordTextView: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
