package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel
import kotlinx.coroutines.delay

class TelegramAddedCoroutine(private val viewModel: ZalriNixViewModel) {
    suspend operator fun invoke() {
        // Waits 1000 ms first; cancelling during the wait skips the notification.
        delay(1000)
        viewModel.dispatch(app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState.ConfirmRequested)
    }
}
