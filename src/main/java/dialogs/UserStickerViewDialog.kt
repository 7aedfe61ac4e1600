/*
 * Shows one sticker from a user's pack in a dialog with close, share, save and remove buttons.
 * Each button sends one UserStickerViewAction to the caller's onAction callback, and then
 * dismisses the dialog. The listener classes in this package send the same actions in the same
 * order, before calling dismiss. The sticker id is a Long here, and each action carries it
 * unchanged.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import com.bumptech.glide.Glide
import databinding.DialogUserStickerViewBinding

class UserStickerViewDialog(
    activity: ZalriNixActivity,
    val stickerId: Long,
    val imageUrl: String,
    val onAction: (UserStickerViewAction) -> Unit,
) : Dialog(activity) {
    /**
     * Share, Save and Remove each carry the dialog's stickerId. Dismiss carries no data.
     */
    sealed class UserStickerViewAction {
        class Share(val id: Long) : UserStickerViewAction()
        class Save(val id: Long) : UserStickerViewAction()
        class Remove(val id: Long) : UserStickerViewAction()
        object Dismiss : UserStickerViewAction()
    }

    /**
     * The binding is inflated when the dialog is constructed, so binding is available before
     * onCreate.
     */
    val binding = DialogUserStickerViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)
        // This call must come before setContentView, or Android throws at this line.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        binding.closeImageView.setOnClickListener {
            onAction(UserStickerViewAction.Dismiss)
            dismiss()
        }

        binding.shareView.setOnClickListener {
            onAction(UserStickerViewAction.Share(stickerId))
            dismiss()
        }

        binding.saveView.setOnClickListener {
            onAction(UserStickerViewAction.Save(stickerId))
            dismiss()
        }

        // Remove only reports the id through onAction. Nothing is deleted in this dialog itself.
        binding.removeView.setOnClickListener {
            onAction(UserStickerViewAction.Remove(stickerId))
            dismiss()
        }

        // The image is fetched asynchronously, so the buttons work before the image appears.
        Glide
            .with(context)
            .load(imageUrl)
            .into(binding.stickerImageView)
    }
}
