/*
 * Loads a stored pack by id and passes it to the sticker pack uploader, returning the uploader's
 * result, or false when no pack has that id.
 */
package zalrinix

import app.auth.LocalDataSource
import usecases.UploadStickerPackUseCase

class UploadPackUseCase(
    private val persistenceRepository: LocalDataSource,
    private val uploadPackUseCase: UploadStickerPackUseCase,
) {
    suspend operator fun invoke(packId: Long): Boolean {
        val pack = persistenceRepository.getById(packId)
            ?: return false
        return uploadPackUseCase.invoke(pack)
    }
}
