package zalrinix

import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixViewModel
import app.result2.getOrNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

class LoadPublicInfoTask(private val viewModel: ZalriNixViewModel) {
    suspend operator fun invoke() {
        // Without a current pack id there is nothing to look up, so the task ends silently.
        val packId = viewModel.authRepository.getToken() ?: return
        val publicPacks = viewModel.apiRepository.getUserPublicPacks(packId).getOrNull()
        // Waits for the first non-null pack state; a failed fetch or no matching identifier leaves
        // the data unchanged.
        val pack = publicPacks?.find { it.id == viewModel.pack.mapNotNull { state -> state }.first().identifier }
            ?: return
        // Reads the first non-null state again and replaces only its stats.
        viewModel.updatePack(
            viewModel.pack.mapNotNull { state -> state }.first()
                .copy(stats = Stats(downloads = pack.addCount, views = pack.viewCount, likes = pack.likes))
        )
    }
}
