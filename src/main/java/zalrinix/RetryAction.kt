package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

class RetryAction(private val activity: ZalriNixActivity) : () -> Unit {
    override fun invoke() {
        // Retry needs a loaded pack to reload from; with none, nothing is reloaded or tracked.
        val value = activity.viewModel.packData.value
        if (value != null) {
            activity.viewModel.reload(value)
            activity.viewModel.analyticsService.clickPackCompletionSticker()
        }
    }
}
