/*
 * Loads every stored pack whose isLocal flag is false and maps each one to a model; no match gives
 * an empty list.
 */
package wd

import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity_
import tallelio.LocalStickerPack

internal class RemotePacksFetcher(
    private val repository: StickerDaoRepository
) {

    suspend fun fetch(): List<LocalStickerPack> = repository.dao.stickerPack
        .query()
        .equal(StickerPackEntity_.isLocal, false)
        .build()
        .find()
        .map(repository.mapper::toModel)
}
