/*
 * A second shared click listener where kind picks the target type and the action. Kind 0 toggles
 * the crop shape panel, kind 1 opens the pack's first Telegram link, and any other kind calls the
 * static k of AuthFinishingSuccessFragment.
 */
package app.cropping

import android.view.View
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEffect
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEvent
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.firstTelegramLink
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccessFragment

class DispatchClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) { when (kind) {
        0 -> {
            val fragment = target as CroppingFragment
            // While isSegmenterRequested is set the click is dropped, so the shape panel neither
            // opens nor closes.
            if (!fragment.isSegmenterRequested) {
                if (fragment.isShapeOpened) {
                    fragment.hideShapeView()
                } else {
                    fragment.showShapeView()
                }
            }
        }
        1 -> {
            val activity = target as PackDetailActivity
            val viewModel = activity.viewModel
            viewModel.onUserInteraction()
            val state = viewModel.state.value
            // The !! relies on firstTelegramLink returning the same non-null link for this state
            // as the check just made. With no link, no effect is sent.
            if (state != null && state.firstTelegramLink() != null) {
                val link = state.firstTelegramLink()!!
                viewModel.sendEvent(PackDetailEvent.ShowEffect(PackDetailEffect.OpenLink(link)))
            }
        }
        else -> AuthFinishingSuccessFragment.k(target as AuthFinishingSuccessFragment, view)
    } }
}
