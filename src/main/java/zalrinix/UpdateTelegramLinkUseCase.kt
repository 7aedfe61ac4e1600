/*
 * Asks the remote API for a Telegram pack link built from the stored pack's identifier and the
 * given link, and on success saves the pack with the returned link.
 */
package zalrinix

import app.auth.LocalDataSource
import app.auth.RemoteApi
import app.result2.Result2

class UpdateTelegramLinkUseCase(
    private val stickersApiRepository: RemoteApi,
    private val stickerPersistenceRepository: LocalDataSource,
) {
    suspend operator fun invoke(packId: Long, link: String) {
        // Throws IllegalStateException with this message when no stored pack has packId.
        val localPack = checkNotNull(stickerPersistenceRepository.getById(packId)) {
            "Pack with id=$packId not found"
        }
        // Any result other than Success is dropped without notice, and the stored pack stays
        // unchanged.
        when (val result = stickersApiRepository.getTelegramPackLink(localPack.identifier, link)) {
            is Result2.Success -> {
                stickerPersistenceRepository.insert(
                    pack = localPack.copy(telegramLink = result.value.packLink)
                )
            }
            else -> {}
        }
    }
}
