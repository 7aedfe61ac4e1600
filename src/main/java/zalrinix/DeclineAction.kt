package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

class DeclineAction(private val activity: ZalriNixActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.packData.value?.let { pack ->
            activity.viewModel.analyticsService.closePackDeclineInfo(pack.identifier)
            activity.viewModel.updatePackData(pack.copy(declineReasons = null))
            // The key joins identifier and version, e.g. "abc-3-decline", so a new version gets
            // its own flag.
            activity.viewModel.preferenceStore.putBoolean(
                "${pack.identifier}-${pack.version}-decline", true
            )
        }
    }
}
