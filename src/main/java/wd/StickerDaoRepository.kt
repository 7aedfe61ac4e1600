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
     * All suspend calls go through here so database work runs on the IO dispatcher, not the
     * caller's thread.
     */
    private suspend fun <T> runWithContext(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.IO, block)

    /**
     * Emits null while no pack has this id, and a fresh value each time the subscription reports a
     * change.
     */
    override fun observeById(id: Long): Flow<LocalStickerPack?> {
        return dao.stickerPack
            .query()
            .equal(StickerPackEntity_.id, id)
            .build()
            .subscribe()
            .toFlow()
            .map { packs -> packs.firstOrNull()?.let(mapper::toModel) }
    }

    /**
     * Mapping from entities to models happens in the returned flow, once per emission.
     */
    override fun subscribeLocalPacks(): LocalPacksFlow {
        return dao.stickerPack
            .query()
            .equal(StickerPackEntity_.isLocal, true)
            .build()
            .subscribe()
            .toFlow()
            .let { flow -> LocalPacksFlow(flow, this) }
    }

    override suspend fun removeStickers(ids: ArrayList<Long>) {
        runWithContext { StickerRemover(this@StickerDaoRepository, ids).remove() }
    }

    override suspend fun getPack(id: Long): LocalStickerPack? = runWithContext {
        // Null when no pack is stored under this id.
        dao.stickerPack.get(id)?.let(mapper::toModel)
    }

    override suspend fun getPack(identifier: String): LocalStickerPack? =
        runWithContext { PackByIdentifierFetcher(this@StickerDaoRepository, identifier).fetch() }

    override suspend fun getStickers(identifier: String): List<LocalSticker> =
        runWithContext { StickersFetcher(this@StickerDaoRepository, identifier).fetch() }

    override suspend fun updateById(id: Long) {
        runWithContext { dao.update(id) }
    }

    override suspend fun deleteById(id: Long) {
        runWithContext { dao.deleteById(id) }
    }

    override suspend fun addPack(pack: LocalStickerPack): Long = runWithContext {
        val entity = StickerPackEntity(
            pack.id,
            pack.identifier,
            pack.publisher,
            pack.trayImageFile,
            pack.owner,
            pack.isLocal,
            pack.isAnimated,
            pack.isHidden,
            pack.avoidCache,
            pack.imageDataVersion,
            pack.name,
            pack.createdAt,
            pack.updatedAt,
            pack.isFavorite,
            pack.tags,
            pack.categories,
        )
        // The relation can only be filled once the entity is attached to its box
        mapper.dao.stickerPack.attach(entity)
        entity.stickers.addAll(
            pack.stickers.map { sticker ->
                StickerEntity(sticker.id, sticker.imageFile, sticker.emojis, sticker.isAnimated)
            }
        )
        // The id returned by put becomes the result of addPack.
        try {
            dao.stickerPack.put(entity)
        } catch (e: UniqueViolationException) {
            // Records which pack clashed, then rethrows so the caller still sees the failure.
            dao.logger.log("identifier=" + entity.identifier + " owner=" + entity.owner)
            throw e
        }
    }

    override suspend fun getAllPacks(): List<LocalStickerPack> = runWithContext {
        dao.stickerPack.all.map { entity -> mapper.toModel(entity) }
    }

    override suspend fun getRemotePacks(): List<LocalStickerPack> =
        runWithContext { RemotePacksFetcher(this@StickerDaoRepository).fetch() }

    override suspend fun getLocalPacks(filter: Boolean?): List<LocalStickerPack> = runWithContext {
        val builder = dao.stickerPack
            .query()
            .equal(StickerPackEntity_.isLocal, true)
        // A null filter returns every local pack; true or false keeps only animated or only static
        // ones.
        if (filter != null) {
            builder.equal(StickerPackEntity_.isAnimated, filter)
        }
        builder.build()
            .find()
            .map { entity -> mapper.toModel(entity) }
    }
}
