package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout dialog_confirm that ConfirmDialog keeps (it inflates and checks them itself). */
class ConfirmDialogBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val cancelTextView: TextView,
    @JvmField val contentImageView: ImageView,
    @JvmField val messageTextView: TextView,
    @JvmField val okTextView: TextView,
    @JvmField val titleTextView: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
