package app.cropping

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessFragment

class DispatchClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) { when (kind) {
        0 -> {
            val fragment = target as CroppingFragment
            // Shape menu clicks are ignored while isSegmenterRequested is true. The flag is set by
            // EnableFlagRunnable and cleared by ClearFlagRunnable.
            if (!fragment.isSegmenterRequested) {
                if (fragment.isShapeOpened) {
                    fragment.hideShapeView()
                } else {
                    fragment.showShapeView()
                }
            }
        }
        1 -> {
            // Opens the pack's first Telegram link; nothing without a state or a link.
            (target as PackDetailActivity).viewModel.addTelegramButtonClick()
        }
        else -> AuthFinishingSuccessFragment.k(target as AuthFinishingSuccessFragment, view)
    } }
}
