/*
 * Models list rows: either a sticker pack with counts, preview URIs, flags and update date, or a
 * single Empty marker.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.choose_pack

import java.util.Date

sealed class ItemData {
    data class Pack(
        val id: Long,
        val name: String,
        val count: Int,
        val maxCount: Int = 30,
        val stickerUris: List<String>,
        val isActive: Boolean,
        val animated: Boolean,
        val targetType: Boolean,
        val updateAt: Date?
    ) : ItemData()
    object Empty : ItemData()
}
