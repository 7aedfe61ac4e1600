/*
 * Sets the view model's review event to Unit, but only when canShowAppReviewUseCase allows it.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel

internal class TryStartAppReviewCoroutine(private val viewModel: PackDetailViewModel) {

    suspend fun run() {
        if (!viewModel.canShowAppReviewUseCase()) return

        viewModel.reviewEvent.value = Unit
    }
}
