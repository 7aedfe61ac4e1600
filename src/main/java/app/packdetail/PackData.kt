package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEffect
import java.util.Date

/**
 * Pack shown on the detail screen. packId and imageDataVersion are compared against the local
 * record to find isAddedToWhatsApp. Flags default to false, and user defaults to null.
 */
data class PackData(
    // id of this sticker pack
    val packId: String,
    val name: String,
    // download url for the pack archive
    val archiveUrl: String,
    val trayImageUrl: String,
    val imageDataVersion: String,
    // if we should avoid cached images
    val avoidCache: Boolean,
    // stickers in this pack
    val stickers: List<Sticker2>,
    // groups this pack belongs to
    val groups: List<String>,
    val tags: List<String>,
    // is this sticker pack already in users WhatsApp
    val isAddedToWhatsApp: Boolean = false,
    val supportedPlatform: List<PackDetailEffect>,
    val isAddViewOpened: Boolean = false,
    val user: UserProfile? = null,
    val createdAt: Date?,
    val updatedAt: Date?,
    val refreshing: Boolean = false,
    val isPublic: Boolean,
    val likedByMe: Boolean = false,
    val likeInProgress: Boolean = false,
    val animated: Boolean,
)
