/*
 * Overwrites a stored pack's name, visibility and tags, saves it locally, then uploads it,
 * returning the unchanged id.
 */
package app.validation

import app.auth.LocalDataSource
import usecases.UploadStickerPackUseCase

/**
 * Updates an existing sticker pack
 */
class UpdatePackUseCase(
    private val stickerPersistenceRepository: LocalDataSource,
    private val uploadStickerPackUseCase: UploadStickerPackUseCase,
) {
    suspend operator fun invoke(
        packId: Long,
        name: String,
        tags: List<String>,
        isPublic: Boolean,
    ): Long {
        // A missing pack throws IllegalStateException rather than creating one.
        val localPack = stickerPersistenceRepository.getById(packId)
            ?: error("Required value was null.")
        val updatedPack = localPack.copy(
            name = name,
            isPublic = isPublic,
            tags = tags,
        )
        // The local save comes before the upload, so the edit is already stored if uploading
        // throws.
        stickerPersistenceRepository.insert(updatedPack)

        uploadStickerPackUseCase(updatedPack)

        return packId
    }
}
