/*
 * Downloads remote sticker packs that have no local copy yet and stores each one locally. A remote
 * pack is skipped when an existing local pack's identifier equals its id. Each remaining pack gets
 * its own async job in the caller's scope. The job waits for the storage download to finish and
 * then inserts a local pack record. The call returns true only when every job reports success, and
 * a FileNotFoundException failure counts as success.
 */
package app.sticker.sync

import app.dorrotia.stickers.domain.data.entity.stickers.StickerPack
import app.result2.Result2
import hl.localImagePath
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import qb.DownloadState
import tallelio.LocalSticker
import tallelio.LocalStickerPack

class DownloadPacksCoroutine(
    private val service: StickerPersistenceService,
    private val packs: List<StickerPack>,
    private val existingPacks: List<LocalStickerPack>,
    private val userId: String
) {
    /**
     * The jobs run as children of the caller's scope. With no new packs the list is empty and the
     * result is true.
     */
    suspend fun CoroutineScope.downloadPacks(): Boolean {
        val newPacks =
            packs.filter { pack ->
                existingPacks.none { it.identifier == pack.id }
            }

        val deferred =
            newPacks.map {
                // The owner id is the pack's user id, or userId when the pack has no user.
                async {
                    // Wait for the first download state that is no longer in progress
                    val downloadResult =
                        service.storageRepository.observeProgress(
                            it.user?.id ?: userId,
                            it.id
                        ).filter { result ->
                            result !is DownloadState.Progress
                        }.first()

                    // A missing file is treated as nothing to fetch, so the pack is skipped
                    // without inserting a record and still counts as success.
                    if (downloadResult is DownloadState.Failed &&
                        downloadResult.e is FileNotFoundException
                    ) {
                        return@async Result2.Success(Unit, null)
                    }

                    // Any other finished state that is not Success fails only this pack, and no
                    // record is inserted.
                    if (downloadResult !is DownloadState.Success) {
                        return@async Result2.Error(RuntimeException("Download failed"))
                    }

                    // Remote image paths are mapped through localImagePath. Both true flags and
                    // the empty list are the same for every downloaded pack.
                    val localPack =
                        LocalStickerPack(
                            it.name,
                            it.user?.id ?: userId,
                            it.id,
                            localImagePath(it.trayImagePath),
                            it.imageDataVersion,
                            it.avoidCache,
                            true,
                            true,
                            it.isPublic,
                            it.stickers.map { sticker ->
                                LocalSticker(
                                    localImagePath(sticker.imagePath),
                                    sticker.emojis,
                                    sticker.createdAt
                                )
                            },
                            it.tags,
                            it.telegramPackLink,
                            emptyList(),
                            it.createdAt,
                            it.updatedAt,
                            it.animated
                        )

                    // Insertion happens only after a successful download.
                    service.persistenceRepository.insert(localPack)
                    Result2.Success(Unit, null)
                }
            }

        // awaitAll rethrows if any job throws, for example when insert fails, instead of returning
        // false.
        return deferred.awaitAll().all {
            it is Result2.Success
        }
    }
}
