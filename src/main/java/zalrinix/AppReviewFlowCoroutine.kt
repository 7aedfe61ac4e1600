package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel

class AppReviewFlowCoroutine(private val viewModel: ZalriNixViewModel) {
    suspend operator fun invoke() {
        // Sets the review event only when the use case allows it.
        if (!viewModel.canShowAppReviewUseCase()) return
        viewModel.activityEvent.value = Unit
    }
}
