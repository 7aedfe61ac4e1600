package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

class ReportAction(private val activity: ZalriNixActivity) : () -> Unit {
    override fun invoke() {
        // With no pack loaded, nothing is sent or tracked; the action carries the database id, not
        // the identifier.
        val value = activity.viewModel.packData.value
        if (value != null) {
            activity.viewModel.sendAction(PackDetailState.EditPackRequested(value.id))
            activity.viewModel.analyticsService.clickPackCompletionTag()
        }
    }
}
