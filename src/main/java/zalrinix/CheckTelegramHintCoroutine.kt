/*
 * Shows the Telegram hint for the current pack, but only when the pack has a Telegram link and the
 * hint flag is set.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel

internal suspend fun ZalriNixViewModel.checkTelegramHint() {
    // Returns without changing anything when no pack matches packId.
    val pack = persistenceRepository.getById(packId) ?: return
    if (pack.telegramLink != null && shouldShowTelegramHint) {
        setState(PackDetailState.ConfirmRequested)
        showTelegramHint()
    }
}
