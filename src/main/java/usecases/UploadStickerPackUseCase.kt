/*
 * Publishes a local sticker pack in three steps and stops at the first one that fails. It uploads
 * the pack archive keyed by the getToken value and the pack identifier, saves the pack to the
 * remote API, and then stores the local copy marked as synced.
 */
package usecases

import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.auth.StickerUploadRepository
import app.result2.Result2
import tallelio.LocalStickerPack
import tallelio.toStickerPack
import app.upload.UploadResult

class UploadStickerPackUseCase(
    private val authRepository: AppRepository,
    private val stickerPersistenceRepository: LocalDataSource,
    private val stickersApiRepository: RemoteApi,
    private val stickerStorageRepository: StickerUploadRepository
) {
    suspend operator fun invoke(localStickerPack: LocalStickerPack): Boolean {
        // Without a token nothing is uploaded and the result is false.
        val userId = authRepository.getToken() ?: return false

        // 1. Upload archive
        if (!uploadPackArchive(userId, localStickerPack)) return false

        // 2. Save to server
        val saveSuccess = savePackRemote(userId, localStickerPack)

        // 3. Save locally
        if (saveSuccess) {
            // The stored copy is flagged as synced and keeps no sticker list. If the remote save
            // fails, nothing is written locally.
            val finalPack = localStickerPack.copy(isSynced = true, stickers = emptyList())
            stickerPersistenceRepository.insert(finalPack)
        }
        return saveSuccess
    }

    private suspend fun savePackRemote(userId: String, localStickerPack: LocalStickerPack): Boolean {
        // Any Result2 other than Success counts as a failure.
        return stickersApiRepository.updateStickerPack(userId, localStickerPack.toStickerPack(userId)) is Result2.Success
    }

    private suspend fun uploadPackArchive(userId: String, localStickerPack: LocalStickerPack): Boolean {
        val packKey = StickerUploadRepository.PackKey(userId, localStickerPack.identifier)
        val result = stickerStorageRepository.submitPack(packKey)
        return result is UploadResult.Success
    }
}
