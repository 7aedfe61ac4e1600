/*
 * Handles a profile selection: logs the click to analytics by user id, then emits
 * PackDetailEvent.UserEvent carrying the profile through the view model.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEvent

class StickerClickHandler(
    private val activity: PackDetailActivity
) : (UserProfile) -> Unit {
    override fun invoke(user: UserProfile) {
        with(activity) {
            viewModel.analyticsService.clickStickerProfile(user.id)
            viewModel.emitAction(PackDetailEvent.UserEvent(user))
        }
    }
}
