/*
 * Gathers the pack detail screen's views in one object: the root ConstraintLayout, the add and
 * close button groups as nested bindings, and the plain views such as the compose view, labels,
 * group, toolbar and share button. It has no bind method, so whoever constructs it supplies every
 * view already found.
 */
package od

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import i9.AddButtonBinding
import i9.AddTelegramButtonBinding
import i9.AddWhatsappButtonBinding
import i9.CloseButtonBinding

/** The views of activity_user_pack_detail that ZalriNixActivity uses. */
class ZalriNixBinding(
    @JvmField val rootView: ConstraintLayout,
    @JvmField val addButton: AddButtonBinding,
    @JvmField val addTelegramButton: AddTelegramButtonBinding,
    @JvmField val addWhatsappButton: AddWhatsappButtonBinding,
    @JvmField val chatButtonNewLabelImageView: ImageView,
    @JvmField val chatsGroup: Group,
    @JvmField val closeButton: CloseButtonBinding,
    @JvmField val completionComposeView: ComposeView,
    @JvmField val gradientBg: View,
    @JvmField val maxStickersTextView: TextView,
    @JvmField val newLabelImageView: ImageView,
    @JvmField val shareButton: ImageView,
    @JvmField val stickersInfoLayout: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
) : ViewBinding {
    /**
     * The root is what the ViewBinding contract exposes, and each nested binding exposes its own
     * root.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
