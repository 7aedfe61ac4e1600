/*
 * Models one entry in the pack list: a stored pack with its sticker file paths, or the empty
 * entry.
 */
package app.packs

sealed class PackState {
    object Empty : PackState()
    data class Pack(
        val id: Long,
        val identifier: String,
        val name: String,
        val count: Int,
        val maxCount: Int = 30,
        val stickerUris: List<String>
    ) : PackState()
}
