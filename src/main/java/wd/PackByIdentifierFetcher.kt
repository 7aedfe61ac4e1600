/*
 * Finds the first stored pack whose identifier equals the given string and maps it to a model, or
 * returns null when no pack matches.
 */
package wd

import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity_
import tallelio.LocalStickerPack

internal class PackByIdentifierFetcher(
    private val repository: StickerDaoRepository,
    private val identifier: String
) {

    suspend fun fetch(): LocalStickerPack? = repository.dao.stickerPack
        .query()
        .equal(StickerPackEntity_.identifier, identifier)
        .build()
        .findFirst()
        ?.let(repository.mapper::toModel)
}
