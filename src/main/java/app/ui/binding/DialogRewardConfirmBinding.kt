package app.ui.binding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views of dialog_reward_confirm: the confirm button, close icon, texts and the item's image.
 */
class DialogRewardConfirmBinding(
    private val rootView: FrameLayout,
    val buttonLayout: FrameLayout,
    val closeImageView: ImageView,
    val messageTextView: TextView,
    val priceTextView: TextView,
    val stickerImageView: ImageView,
    val titleTextView: TextView,
    val unLockText: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
