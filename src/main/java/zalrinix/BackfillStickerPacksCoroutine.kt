/*
 * Selects the stored sticker packs in which at least one sticker has no emojis. For each such pack
 * it launches a separate coroutine that assigns emojis, saves the pack locally and then uploads
 * it.
 */
package zalrinix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tallelio.assignEmojis

internal suspend fun CoroutineScope.backfillStickerPacks(backfill: BackfillDependencies) {
    val allPacks = backfill.stickerPersistenceRepository.getAllFiltered(filter = null)

    val stickerPacksToBackfill = allPacks.filter { pack -> pack.stickers.any { sticker -> sticker.emojis.isEmpty() } }

    stickerPacksToBackfill.forEach { stickerPack ->
        launch {
            // Both steps receive the value returned by assignEmojis, and insert finishes before
            // the upload starts.
            stickerPack.assignEmojis()
                .apply { backfill.stickerPersistenceRepository.insert(this) }
                .apply { backfill.uploadStickerPackUseCase.invoke(this) }
        }
    }
}
