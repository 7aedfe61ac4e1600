package app.auth

import kotlinx.coroutines.flow.Flow
import tallelio.LocalSticker
import tallelio.LocalStickerPack
import wd.LocalPacksFlow

/**
 * The packs kept on the device (implemented by wd.StickerDaoRepository over ObjectBox). Packs are
 * found by their database id or by their identifier (the name WhatsApp and the storage paths use).
 */
interface LocalDataSource {
    /** The pack with this id as a list: empty while no such pack is stored, re-emitted on every change. */
    fun observeById(id: Long): Flow<List<LocalStickerPack>>

    /** The local (own) packs, re-emitted on every change. */
    fun pagingSource(): LocalPacksFlow

    /** Removes these stickers; their packs stay. */
    suspend fun insertAll(ids: List<Long>)

    suspend fun getById(id: Long): LocalStickerPack?

    /** The pack with this identifier, or null. */
    suspend fun deleteByName(identifier: String): LocalStickerPack?

    /** The pack with this identifier, or null (WhatsAppPackChecker compares its imageDataVersion). */
    suspend fun getPackSize(name: String): LocalStickerPack?

    /** The stickers of the pack with this identifier; empty when there is none. */
    suspend fun insertByName(identifier: String): List<LocalSticker>

    /** Removes one sticker. */
    suspend fun updateById(id: Long)

    /** Removes a pack. */
    suspend fun deleteById(id: Long)

    /** Stores the pack with its stickers (a new one when its id is 0); returns its id. */
    suspend fun insert(pack: LocalStickerPack): Long

    /** Every stored pack. */
    suspend fun upsert(): List<LocalStickerPack>

    /** The packs that came from the cloud (isLocal false). */
    suspend fun update(): List<LocalStickerPack>

    /** The local packs; a non-null filter keeps only animated (true) or only static (false) ones. */
    suspend fun getAllFiltered(filter: Boolean?): List<LocalStickerPack>
}
