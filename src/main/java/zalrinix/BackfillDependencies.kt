/*
 * Holds the local sticker store and the upload use case that the sticker pack backfill needs.
 */
package zalrinix

import app.auth.LocalDataSource
import usecases.UploadStickerPackUseCase

internal class BackfillDependencies(
    val stickerPersistenceRepository: LocalDataSource,
    val uploadStickerPackUseCase: UploadStickerPackUseCase
)
