/*
 * Links a sticker pack to Telegram through the remote import call, first preparing the local copy
 * when botLink equals the stored auth token.
 */
package app.packdetail

import app.auth.AppRepository
import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.dorrotia.stickers.domain.data.entity.stickers.TelegramPackLink
import app.result2.Result2
import tallelio.assignEmojis
import usecases.UploadStickerPackUseCase

class AddPackToTelegramUseCase(
    private val apiRepository: RemoteApi,
    private val stickerPersistenceRepository: LocalDataSource,
    private val authRepository: AppRepository,
    private val uploadStickerPackUseCase: UploadStickerPackUseCase
) {

    suspend operator fun invoke(packLink: String, botLink: String): Result2<TelegramPackLink> {
        // Any other botLink goes straight to importTelegramPack without local checks.
        return if (botLink == authRepository.getToken()) {
            // A null pack from the local source ends the call with a "Pack not found" error before
            // anything is uploaded.
            var pack = stickerPersistenceRepository.deleteByName(packLink)
                ?: return Result2.Error(RuntimeException("Pack not found"))
            
            // Emojis are assigned and the pack stored again only if some sticker has none.
            if (pack.stickers.any { it.emojis.isEmpty() }) {
                pack = pack.assignEmojis()
                stickerPersistenceRepository.insert(pack)
            }
            
            // Import runs only after an unsynced pack uploads; a failed upload returns an error
            // and skips the import.
            if (!pack.isSynced) {
                val isSuccess = uploadStickerPackUseCase(pack)
                if (!isSuccess) {
                    return Result2.Error(RuntimeException("Cannot sync the pack"))
                }
            }
            
            apiRepository.importTelegramPack(packLink, botLink)
        } else {
            apiRepository.importTelegramPack(packLink, botLink)
        }
    }
}
