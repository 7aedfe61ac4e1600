/*
 * Shows one sticker image in a dialog with close, share and save buttons. Each button reports one
 * StickerViewAction to the onAction callback the caller supplies, and then dismisses the dialog.
 * The image is loaded from imageUrl when the dialog is created.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import com.bumptech.glide.Glide
import databinding.DialogStickerViewBinding

class StickerViewDialog(
    activity: PackDetailActivity,
    val stickerId: Int,
    val imageUrl: String,
    val onAction: (StickerViewAction) -> Unit,
) : Dialog(activity) {
    /**
     * Share and Save carry the dialog's stickerId as their index. Dismiss carries no data.
     */
    sealed class StickerViewAction {
        class Share(val index: Int) : StickerViewAction()
        class Save(val index: Int) : StickerViewAction()
        object Dismiss : StickerViewAction()
    }

    /**
     * The binding is inflated when the dialog is constructed, before onCreate runs.
     */
    val binding = DialogStickerViewBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window!!.setBackgroundDrawableResource(R.drawable.dialog_bg)
        // requestFeature must run before setContentView; calling it after the content is set
        // throws.
        window!!.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        binding.closeImageView.setOnClickListener {
            onAction(StickerViewAction.Dismiss)
            dismiss()
        }

        binding.shareView.setOnClickListener {
            onAction(StickerViewAction.Share(stickerId))
            dismiss()
        }

        binding.saveView.setOnClickListener {
            onAction(StickerViewAction.Save(stickerId))
            dismiss()
        }

        // Glide loads the image asynchronously and ties the request to the dialog's context.
        Glide
            .with(context)
            .load(imageUrl)
            .into(binding.stickerImageView)
    }
}
