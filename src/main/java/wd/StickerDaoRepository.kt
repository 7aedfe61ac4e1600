/*
 * Implements the local data source over an object store. Each suspending method switches to the IO
 * dispatcher and then either queries the pack box directly or hands the work to a small helper
 * class, which receives this repository and reads its dao and mapper. The observing methods return
 * flows built from store subscriptions, so they emit again whenever matching packs change. The
 * shared mapper turns stored entities into models, while insert builds entities from models by
 * hand.
 */
package wd

import app.auth.LocalDataSource
import app.dorrotia.stickers.sticker_persistence.data.entity.StickerEntity
import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity
import app.dorrotia.stickers.sticker_persistence.data.entity.StickerPackEntity_
import io.objectbox.exception.UniqueViolationException
import io.objectbox.kotlin.toFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.evberen.EvbeRen
import app.provider.StickerPackMapper
import tallelio.LocalSticker
import tallelio.LocalStickerPack

class StickerDaoRepository(
    val dao: EvbeRen,
    val mapper: StickerPackMapper,
) : LocalDataSource {

    /**
     * Every suspending operation goes through here, so store reads and writes run on
     * Dispatchers.IO rather than on the caller's dispatcher.
     */
    private suspend fun <T> runWithContext(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO, block)

    /**
     * Emits a list, not a single pack: the list is empty when no pack has this id, and a newly
     * mapped list is emitted on each change to the matching data.
     */
    override fun observeById(id: Long): Flow<List<LocalStickerPack>> {
        return dao.stickerPack
            .query()
            .equal(StickerPackEntity_.id, id)
            .build()
            .subscribe()
            .toFlow()
            .map { packs -> packs.map(mapper::toModel) }
    }

    /**
     * Only packs whose isLocal flag is true are observed, and the returned wrapper maps each
     * emitted list when it is collected.
     */
    override fun pagingSource(): LocalPacksFlow {
        return dao.stickerPack
            .query()
            .equal(StickerPackEntity_.isLocal, true)
            .build()
            .subscribe()
            .toFlow()
            .let { flow -> LocalPacksFlow(flow, this) }
    }

    /**
     * Removes the stickers with these ids; nothing is inserted.
     */
    override suspend fun insertAll(ids: List<Long>) {
        runWithContext { StickerRemover(this@StickerDaoRepository, ids).remove() }
    }

    override suspend fun getById(id: Long): LocalStickerPack? = runWithContext {
        dao.stickerPack.get(id)?.let(mapper::toModel)
    }

    /**
     * Delegates to deleteByName, which only reads the pack with this identifier.
     */
    override suspend fun getPackSize(name: String): LocalStickerPack? = deleteByName(name)

    override suspend fun deleteByName(identifier: String): LocalStickerPack? =
        runWithContext { PackByIdentifierFetcher(this@StickerDaoRepository, identifier).fetch() }

    override suspend fun insertByName(identifier: String): List<LocalSticker> =
        runWithContext { StickersFetcher(this@StickerDaoRepository, identifier).fetch() }

    override suspend fun updateById(id: Long) {
        runWithContext { dao.update(id) }
    }

    override suspend fun deleteById(id: Long) {
        runWithContext { dao.deleteById(id) }
    }

    /**
     * Returns the id produced by put; the entity copies every pack field and gets one sticker
     * entity for each model sticker.
     */
    override suspend fun insert(pack: LocalStickerPack): Long = runWithContext {
        val entity = StickerPackEntity(
            pack.id,
            pack.name,
            pack.identifier,
            pack.trayImageFileName,
            pack.imageDataVersion,
            pack.avoidCache,
            pack.isLocal,
            pack.isSynced,
            pack.isPublic,
            pack.telegramLink,
            pack.ownerId,
            pack.createdAt,
            pack.updatedAt,
            pack.animated,
            pack.tags,
            pack.emojiSet,
        )
        // The relation can only be filled once the entity is attached to its box
        mapper.dao.stickerPack.attach(entity)
        entity.stickers.addAll(
            pack.stickers.map { sticker ->
                StickerEntity(sticker.id, sticker.imageFileName, sticker.emojis, sticker.createdAt)
            }
        )
        try {
            dao.stickerPack.put(entity)
        } catch (e: UniqueViolationException) {
            // Logs the identifier and owner that clashed with a unique constraint, then rethrows
            // so the caller still sees the failure.
            dao.logger.log("identifier=" + entity.identifier + " owner=" + entity.ownerId)
            throw e
        }
    }

    override suspend fun upsert(): List<LocalStickerPack> = runWithContext {
        dao.stickerPack.all.map { entity -> mapper.toModel(entity) }
    }

    override suspend fun update(): List<LocalStickerPack> =
        runWithContext { RemotePacksFetcher(this@StickerDaoRepository).fetch() }

    /**
     * A null filter returns every local pack; true or false also limits the result to packs whose
     * animated flag matches, so false gives only local static packs.
     */
    override suspend fun getAllFiltered(filter: Boolean?): List<LocalStickerPack> = runWithContext {
        val builder = dao.stickerPack
            .query()
            .equal(StickerPackEntity_.isLocal, true)
        if (filter != null) {
            builder.equal(StickerPackEntity_.isAnimated, filter)
        }
        builder.build()
            .find()
            .map { entity -> mapper.toModel(entity) }
    }
}
