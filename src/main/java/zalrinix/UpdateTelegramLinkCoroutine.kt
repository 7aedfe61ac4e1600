/*
 * Turns a call to the view model's updateTelegramLinkUseCase into a suspend function of
 * CoroutineScope, the same shape as a launch block; the scope is not used.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel
import kotlinx.coroutines.CoroutineScope

class UpdateTelegramLinkCoroutine(
    private val viewModel: ZalriNixViewModel,
    private val packId: Long,
    private val link: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateTelegramLinkUseCase(packId, link)
    }
}
