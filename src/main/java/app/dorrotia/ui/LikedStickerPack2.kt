/*
 * Holds one liked sticker pack, with nullable download, view and like counters and the stickers as
 * a list of strings.
 */
package app.dorrotia.ui

data class LikedStickerPack2(
    val identifier: String,
    val name: String,
    val size: Int,
    val downloadCount: Int?,
    val viewCount: Int?,
    val likeCount: Int?,
    val stickers: List<String>,
) {
    /**
     * Prints the name LikedStickerPack, without the trailing 2, followed by every field in
     * declaration order.
     */
    override fun toString(): String =
        "LikedStickerPack(identifier=$identifier, name=$name, size=$size, downloadCount=$downloadCount, " +
            "viewCount=$viewCount, likeCount=$likeCount, stickers=$stickers)"
}
