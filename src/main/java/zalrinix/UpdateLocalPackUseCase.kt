/*
 * Copies the Telegram link from the given pack onto the stored pack with the same id. It first
 * re-inserts that stored pack's sticker ids, then saves the updated copy.
 */
package zalrinix

import app.auth.LocalDataSource

class UpdateLocalPackUseCase(
    private val localRepository: LocalDataSource,
) {
    suspend operator fun invoke(pack: PackData) {
        // Throws IllegalArgumentException when no local pack has pack.id.
        val localPack = requireNotNull(localRepository.getById(pack.id))
        localRepository.insertAll(localPack.stickers.map { it.id })
        val toInsert = localPack.copy(telegramLink = pack.telegramLink)
        localRepository.insert(toInsert)
    }
}
