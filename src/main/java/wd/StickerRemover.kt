/*
 * Deletes the sticker entities with the given ids in one call on the sticker box.
 */
package wd

internal class StickerRemover(
    private val repository: StickerDaoRepository,
    private val ids: List<Long>
) {

    suspend fun remove() = repository.dao.sticker.removeByIds(ids)
}
