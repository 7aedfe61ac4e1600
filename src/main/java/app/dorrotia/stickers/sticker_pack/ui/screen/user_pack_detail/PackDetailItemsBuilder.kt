/*
 * Turns a stored sticker pack into the data the pack detail screen shows: completion rules checked
 * against remote-config minimums, a sticker list that starts with one placeholder, and a flag
 * built from the install and pack checks.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import android.content.Context
import app.common.utils.StickerWhitelist
import app.config3.RemoteConfig
import storage.getStickerDirectory
import tallelio.LocalSticker
import tallelio.LocalStickerPack

class PackDetailItemsBuilder(
    private val context: Context,
    val remoteConfig: RemoteConfig,
) {

    fun createPackItems(pack: LocalStickerPack): List<CompletionRule> {
        // Only public packs get completion rules; a private pack yields an empty list.
        if (pack.isPublic.not()) return emptyList()
        val stickerCount = pack.stickers.size
        val tagCount = pack.tags.size
        // For example, with a minimum of 3 stickers and 2 present, the sticker rule is built as
        // (3, false).
        return listOf(
            CompletionRule.Sticker(
                remoteConfig.minStickerCount(),
                stickerCount >= remoteConfig.minStickerCount()
            ),
            CompletionRule.Tag(remoteConfig.minTagCount(), tagCount >= remoteConfig.minTagCount())
        )
    }

    /**
     * The placeholder always comes first, so sticker i sits at index i + 1, and each image URL is
     * an absolute file path.
     */
    fun buildStickerItems(packId: String, stickers: List<LocalSticker>): List<PackItem> =
        listOf<PackItem>(PackItem.Placeholder) + stickers.map { sticker ->
            PackItem.Sticker(
                id = sticker.id,
                imageUrl = getStickerDirectory(context, packId, sticker.imageFileName).absolutePath
            )
        }

    fun shouldShowPermissionRationale(packId: String): Boolean {
        val isWaInstalled = StickerWhitelist.isWhatsAppInstalled(context)
        val isWbInstalled = StickerWhitelist.isBusinessInstalled(context)

        // If neither WhatsApp nor the business app is installed, the answer is false.
        if (!isWaInstalled && !isWbInstalled) return false

        // Otherwise the answer is true only when neither missing-pack check reports this pack.
        return !StickerWhitelist.isPackMissingInWhatsApp(
            context,
            packId
        ) && !StickerWhitelist.isPackMissingInBusiness(
            context,
            packId
        )
    }
}
