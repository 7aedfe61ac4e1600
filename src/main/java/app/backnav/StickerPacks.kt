/*
 * Loaded packs with their next page token and loading flag.
 */
package app.backnav

data class StickerPacks(
    val packs: List<StickerPack>,
    val nextPageToken: String?,
    val nextPageLoadOffset: Int = 5,
    val loading: Boolean = false,
)
