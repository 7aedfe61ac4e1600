/*
 * Allows an app review prompt after adding a pack only when the review manager is enabled and the
 * local data source's update call returns at least two packs.
 */
package usecases

import app.auth.LocalDataSource
import app.flow.contract.ListenerContract

class CanShowAppReviewAddPackUseCase(
    private val stickerPersistenceRepository: LocalDataSource,
    private val appReviewManager: ListenerContract
) {
    suspend operator fun invoke(): Boolean {
        if (!appReviewManager.isEnabled()) return false

        val stickerPacks = stickerPersistenceRepository.update()
        return stickerPacks.size >= 2
    }
}
