package i9

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding

/** The close button of activity_user_pack_detail. */
class CloseButtonBinding(@JvmField val rootView: LinearLayout) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}
