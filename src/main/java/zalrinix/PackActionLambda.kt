/*
 * Handles the pack action: a full pack requests export, an animated pack with the paywall off
 * shows loading, and any other pack exports directly.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

class PackActionLambda(
    private val activity: ZalriNixActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.run {
            // If no pack is loaded yet, the action does nothing.
            val pack = packState.value ?: return
            if (pack.stickersCount == pack.maxStickersCount) {
                setState(PackDetailState.ExportRequested)
            } else if (pack.animated && !remoteConfig.isPaywallEnabled()) {
                setState(PackDetailState.Loading)
            } else {
                exportPack(pack)
            }
        }
    }
}
