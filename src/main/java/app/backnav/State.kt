/*
 * Screen state, starting with no packs and no page token.
 */
package app.backnav

data class State(
    val stickerPacks: StickerPacks = StickerPacks(packs =
        emptyList(), nextPageToken = null),
)
