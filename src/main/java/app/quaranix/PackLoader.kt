package app.quaranix

import android.net.Uri
import app.auth.LocalDataSource
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ContextHolder
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData
import storage.getStickerDirectory

/**
 * Loads the own (local) packs as rows of the pack chooser, the create-pack row first. A pack takes the
 * new stickers when it is of the same kind (an empty pack takes either) and has room for all of them.
 */
class PackLoader(
    private val localDataSource: LocalDataSource,
    private val contextHolder: ContextHolder,
) {
    suspend operator fun invoke(count: Int, animated: Boolean = false): List<ItemData> =
        listOf<ItemData>(ItemData.Empty) + loadPacks(count, animated)

    /** Newest first, then the packs that can take the stickers ahead of those that cannot. */
    suspend fun loadPacks(count: Int, animated: Boolean): List<ItemData> =
        localDataSource.getAllFiltered(null).map { pack ->
            val sameType = pack.stickers.isEmpty() || pack.animated == animated
            ItemData.Pack(
                id = pack.id,
                name = pack.name,
                count = pack.stickers.size,
                stickerUris = pack.stickers.take(4).map {
                    Uri.fromFile(getStickerDirectory(contextHolder.context, pack.identifier, it.imageFileName)).toString()
                },
                isActive = sameType && pack.stickers.size + count <= MAX_STICKERS,
                animated = pack.animated,
                targetType = sameType,
                updateAt = pack.updatedAt ?: pack.createdAt,
            )
        }.sortedWith(compareByDescending<ItemData.Pack> { it.updateAt }).sortedBy { !it.isActive }

    private companion object {
        const val MAX_STICKERS = 30
    }
}
