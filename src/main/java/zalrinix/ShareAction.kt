package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

class ShareAction(private val activity: ZalriNixActivity) : () -> Unit {
    override fun invoke() {
        // Runs only with a loaded pack; analytics gets the pack identifier, while the action
        // carries only the support email.
        val value = activity.viewModel.packData.value
        if (value != null) {
            val email = activity.viewModel.remoteConfig.supportEmailAddress
            activity.viewModel.sendAction(PackDetailState.ContactSupport(email))
            activity.viewModel.analyticsService.contactUsPublicPack(value.identifier)
        }
    }
}
