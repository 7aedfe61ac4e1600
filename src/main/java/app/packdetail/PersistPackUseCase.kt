/*
 * Saves a fetched pack locally, replacing any stored pack with the same id: the old record is
 * deleted, reused as a copy base when present, and the rebuilt pack is inserted.
 */
package app.packdetail

import android.net.Uri
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.firstTelegramLink
import app.auth.LocalDataSource
import tallelio.LocalSticker
import tallelio.LocalStickerPack

class PersistPackUseCase(
    private val localRepository: LocalDataSource,
) {
    suspend operator fun invoke(resource: PackData) {
        val existingPack =
            localRepository.deleteByName(resource.packId)
        // When a pack was stored, its sticker ids are handed to insertAll before the new record is
        // written.
        existingPack?.let { pack ->
            localRepository.insertAll(pack.stickers.map { it.id })
        }

        val imageName =
            Uri.parse(Uri.parse(resource.trayImageUrl).path).lastPathSegment!!

        val stickers = resource.stickers.map { sticker ->
            val stickerImageName =
                Uri.parse(Uri.parse(sticker.imageUrl).path).lastPathSegment!!
            LocalSticker(
                imageFileName = stickerImageName,
                emojis = sticker.emojis,
                createdAt = sticker.date
            )
        }

        // Copying keeps fields not refreshed here, such as ownerId, the local and sync flags,
        // telegramLink and timestamps, from the stored pack.
        val newPack = if (existingPack != null) {
            existingPack.copy(
                name = resource.name,
                trayImageFileName = imageName,
                imageDataVersion = resource.imageDataVersion,
                avoidCache = resource.avoidCache,
                stickers = stickers,
                tags = resource.tags
            )
        } else {
            // A new pack is marked neither local nor synced and starts with an empty emoji set.
            LocalStickerPack(
                identifier = resource.packId,
                name = resource.name,
                ownerId = resource.user?.id,
                trayImageFileName = imageName,
                imageDataVersion = resource.imageDataVersion,
                avoidCache = resource.avoidCache,
                isLocal = false,
                isSynced = false,
                isPublic = resource.isPublic,
                stickers = stickers,
                tags = resource.tags,
                telegramLink = resource.firstTelegramLink(),
                emojiSet = emptyList(),
                createdAt = resource.createdAt,
                updatedAt = resource.updatedAt,
                animated = resource.animated
            )
        }
        localRepository.insert(newPack)
    }
}
