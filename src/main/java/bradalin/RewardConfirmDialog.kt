/*
 * Shows a reward confirmation dialog with a title, an optional message, a price label, a formatted
 * amount and a sticker image loaded by Glide. The constructor inflates the layout and builds the
 * view binding by hand. onCreate then attaches that binding to the window, sizes the window, wires
 * listeners and fills the views. The close icon and the button layout each get a listener built
 * from this dialog and the number 1 or 2. Cancelling goes through RewardDialogCancelListener,
 * which reports false.
 */
package bradalin

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.dorrotia.stickers.R
import com.bumptech.glide.Glide
import app.ui.binding.DialogRewardConfirmBinding
import android.view.View
import android.view.ViewGroup
import formatting.PriceFormatter
import dialogs.ActionClickListener
import dialogs.DialogClickListener

class RewardConfirmDialog(
    context: Context,
    private val title: String,
    private val message: String?,
    private val price: String?,
    private val imageUrl: String,
    private val amount: Int,
    onConfirm: (Boolean) -> Unit,
) : Dialog(context) {

    /**
     * Public so the listeners that receive this dialog can report the outcome.
     * RewardDialogCancelListener calls it with false.
     */
    val onConfirm: (Boolean) -> Unit = onConfirm

    private val binding: DialogRewardConfirmBinding

    init {
        // Inflated without a parent, so the root's layout params take effect only once
        // setContentView attaches it.
        val view = layoutInflater.inflate(R.layout.dialog_reward_confirm, null, false)
        // Look up each required child view; the first missing one is reported by its resource name
        binding = run {
            // id is set before each lookup, so when a lookup returns null it still names the view
            // that was missing.
            var id = R.id.buttonLayout
            val buttonLayout = view.findViewById<View>(R.id.buttonLayout) as FrameLayout?
            if (buttonLayout != null) {
                id = R.id.closeImageView
                val closeImageView = view.findViewById<View>(R.id.closeImageView) as ImageView?
                if (closeImageView != null) {
                    id = R.id.messageTextView
                    val messageTextView = view.findViewById<View>(R.id.messageTextView) as TextView?
                    if (messageTextView != null) {
                        id = R.id.priceTextView
                        val priceTextView = view.findViewById<View>(R.id.priceTextView) as TextView?
                        if (priceTextView != null) {
                            id = R.id.stickerImageView
                            val stickerImageView = view.findViewById<View>(R.id.stickerImageView) as ImageView?
                            if (stickerImageView != null) {
                                id = R.id.titleTextView
                                val titleTextView = view.findViewById<View>(R.id.titleTextView) as TextView?
                                if (titleTextView != null) {
                                    id = R.id.unLockText
                                    val unLockText = view.findViewById<View>(R.id.unLockText) as TextView?
                                    if (unLockText != null) {
                                        // The root must be a FrameLayout. Any other root type
                                        // throws ClassCastException here rather than the
                                        // NullPointerException below.
                                        return@run DialogRewardConfirmBinding(
                                            view as FrameLayout,
                                            buttonLayout,
                                            closeImageView,
                                            messageTextView,
                                            priceTextView,
                                            stickerImageView,
                                            titleTextView,
                                            unLockText,
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)

        // requestFeature has to run before setContentView, otherwise Android throws.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // As wide as the screen allows: a wrap_content window shrinks to the 120dp image and cuts the message.
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A back press now cancels the dialog, which reaches the cancel listener and reports
        // false.
        setCancelable(true)
        setOnCancelListener(RewardDialogCancelListener(this))
        binding.closeImageView.setOnClickListener(ActionClickListener(this, 1))
        binding.buttonLayout.setOnClickListener(DialogClickListener(this, 2))

        binding.titleTextView.text = title
        // message and price may be null, and a TextView shows null as empty text.
        binding.messageTextView.text = message
        binding.unLockText.text = price
        // The raw price string goes to unLockText, while priceTextView shows amount after
        // formatting.
        binding.priceTextView.text = PriceFormatter.formatAmount(amount)

        // Loads asynchronously, bound to the dialog's context.
        Glide.with(context)
            .load(imageUrl)
            .into(binding.stickerImageView)
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
