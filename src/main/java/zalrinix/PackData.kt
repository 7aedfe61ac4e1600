/*
 * Holds one sticker pack's data as an immutable value, so any change produces a modified copy.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ActionAvailability
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.CompletionRule
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackItem

/**
 * A pack is full when stickersCount equals maxStickersCount, identifier plus version keys the
 * dismissal flag, and declineReasons is null when no reason applies.
 */
data class PackData(
    val id: Long,
    val identifier: String,
    val name: String,
    val stickersCount: Int,
    val maxStickersCount: Int,
    val isAddedToWhatsapp: Boolean,
    val isSynced: Boolean,
    val items: List<PackItem>,
    val telegramLink: String?,
    val isAddViewOpened: Boolean,
    val stats: Stats?,
    val supportedPlatform: List<ActionAvailability>,
    val completion: List<CompletionRule>,
    val animated: Boolean,
    val isPublic: Boolean,
    val version: String,
    val declineReasons: Map<String, String>?
)
