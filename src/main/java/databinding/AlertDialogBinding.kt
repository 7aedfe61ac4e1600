package databinding

import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The views of layout dialog_alert that AlertDialogFragment keeps (it inflates and checks them itself). */
class AlertDialogBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val messageTextView: TextView,
    @JvmField val titleTextView: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
