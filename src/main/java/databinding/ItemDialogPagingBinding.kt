package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout item_dialog_paging (one page of PagingDialog). */
class ItemDialogPagingBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val contentImageView: ImageView,
    @JvmField val contentTextView: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
