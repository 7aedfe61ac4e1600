package app.dorrotia.ui

import storage.getStickerDirectory
import tallelio.LocalStickerPack

/**
 * Rebuilds the pack list sorted by StickerPackComparator. isSynced comes out true when
 * packsAreSynced is true or the pack itself is synced.
 */
fun mapPackState(
    viewModel: MyUserViewModel,
    state: UserScreenState,
    packs: List<LocalStickerPack>
): UserScreenState {
    val ctx = viewModel.analytics.context
    return state.copy(
        stickerPacks = packs.sortedWith(StickerPackComparator()).map { lsp ->
            // Keep the counters and info already loaded for this pack.
            val existing =
                state.stickerPacks.find { sp2 -> sp2.identifier == lsp.identifier }
            // A pack with no match by identifier in the previous state gets null counts and info.
            // If several items match, find takes the first.
            StickerPackItem2(
                id = lsp.id,
                identifier = lsp.identifier,
                name = lsp.name,
                size = lsp.stickers.size,
                imageSize = 30,
                addCount = existing?.addCount,
                viewCount = existing?.viewCount,
                likeCount = existing?.likeCount,
                stickerUrls = lsp.stickers.map {
                    // Each sticker maps to the absolute path of its local file, in the pack's own
                    // sticker order.
                    getStickerDirectory(
                        ctx,
                        lsp.identifier,
                        it.imageFileName
                    ).absolutePath
                },
                isSynced = state.packsAreSynced || lsp.isSynced,
                isPublic = lsp.isPublic,
                tags = lsp.tags,
                info = existing?.info
            )
        }
    )
}
