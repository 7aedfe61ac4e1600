/*
 * Uploads local packs whose identifier matches no remote pack id. Each pack gets its own async
 * job. The job stores the pack locally as unsynced, submits it to storage, and then sends it
 * through the API. The call returns true only when every job's result is a Result2.Success.
 */
package app.sticker.sync

import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.result2.Result2
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.auth.StickerUploadRepository.PackKey
import app.upload.UploadResult
import tallelio.LocalStickerPack
import tallelio.toStickerPack

class UploadPacksCoroutine(
    private val service: StickerPersistenceService,
    private val remotePacks: List<LocalStickerPack>,
    private val packs: List<StickerPack>,
    private val userId: String
) {
    suspend fun CoroutineScope.uploadPacks(): Boolean {
        val newLocalPacks =
            remotePacks.filter { pack ->
                packs.none { it.id == pack.identifier }
            }

        val deferred =
            newLocalPacks.map {
                async {
                    // The pack is saved with isSynced false before the upload, so a failed upload
                    // leaves it recorded as unsynced.
                    service.persistenceRepository.insert(it.copy(isSynced = false))
                    val uploadResult = service.storageRepository.submitPack(PackKey(userId, it.identifier))

                    // A missing file counts as success, and the API update is skipped.
                    if (uploadResult is UploadResult.Failure &&
                        uploadResult.throwable is FileNotFoundException
                    ) {
                        return@async Result2.Success(Unit, null)
                    }

                    if (uploadResult is UploadResult.Failure) {
                        return@async Result2.Error(RuntimeException("Upload failed"))
                    }

                    // The value of this call is the job's result, so it decides whether this pack
                    // counts as a success.
                    service.apiRepository.updateStickerPack(
                        userId,
                        it.toStickerPack(userId)
                    )
                }
            }

        // An empty list of new packs gives true. A job that throws makes awaitAll rethrow.
        return deferred.awaitAll().all {
            it is Result2.Success
        }
    }
}
