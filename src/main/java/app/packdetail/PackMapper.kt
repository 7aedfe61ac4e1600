/*
 * Handles a sticker selection: logs the image view to analytics, then publishes the sticker
 * through the view model's stickerEvent.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity

class PackMapper(
    private val activity: PackDetailActivity
) : (Sticker2) -> Unit {
    override fun invoke(sticker: Sticker2) {
        with(activity) {
            viewModel.analyticsService.viewStickerImage(sticker.imageUrl)
            viewModel.stickerEvent.value = sticker
        }
    }
}
