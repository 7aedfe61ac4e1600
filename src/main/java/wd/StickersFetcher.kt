/*
 * Returns the stickers of the first pack with the given identifier, loading the sticker relation
 * eagerly in the same query; an unknown identifier gives an empty list.
 */
package wd

import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity_
import tallelio.LocalSticker

internal class StickersFetcher(
    private val repository: StickerDaoRepository,
    private val identifier: String
) {
    suspend fun fetch(): List<LocalSticker> = repository.dao.stickerPack
        .query()
        .eager(StickerPackEntity_.stickers)
        .equal(StickerPackEntity_.identifier, identifier)
        .build()
        .findFirst()
        ?.let { repository.mapper.toStickerModels(it.stickers) }
        ?: emptyList()
}
