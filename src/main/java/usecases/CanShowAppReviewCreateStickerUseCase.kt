/*
 * Allows an app review prompt after sticker creation only when the review manager is enabled and
 * the packs from getAllFiltered(null) together hold at least two stickers.
 */
package usecases

import app.auth.LocalDataSource
import app.flow.contract.ListenerContract

class CanShowAppReviewCreateStickerUseCase(
    private val stickerPersistenceRepository: LocalDataSource,
    private val appReviewManager: ListenerContract
) {
    suspend operator fun invoke(): Boolean {
        if (!appReviewManager.isEnabled()) return false

        val stickerCount = stickerPersistenceRepository.getAllFiltered(null)
            .sumOf { it.stickers.size }
        return stickerCount >= 2
    }
}
