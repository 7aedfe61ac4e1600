/*
 * Builds an in-memory cursor that describes sticker packs, with one row per pack. Per-pack values
 * come from each LocalStickerPack. The publisher, link and contact columns come from the shared
 * AppConfig, so every row repeats them.
 */
package app.provider

import android.database.MatrixCursor
import app.config3.AppConfig
import tallelio.LocalStickerPack

class StickerPackCursor(val config: AppConfig) {

    fun buildCursor(modelList: List<LocalStickerPack>): MatrixCursor {
        val cursor = MatrixCursor(
            arrayOf(
                "sticker_pack_identifier",
                "sticker_pack_name",
                "sticker_pack_publisher",
                "sticker_pack_icon",
                "android_play_store_link",
                "ios_app_download_link",
                "sticker_pack_publisher_email",
                "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website",
                "image_data_version",
                "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack",
            )
        )
        // newRow().add fills columns left to right, so the adds must stay in the same order as the
        // column names above, or every later value shifts. An empty list gives a cursor with
        // columns and no rows.
        for (stickerPack in modelList) {
            val builder = cursor.newRow()
            builder.add(stickerPack.identifier)
            builder.add(stickerPack.name)
            builder.add(config.appName)
            builder.add(stickerPack.trayImageFileName)
            // The tracking parameters are joined with "&", so storeUrl is expected to already
            // carry a query string.
            builder.add("${config.storeUrl}&utm_source=app&utm_medium=whatsapp&utm_campaign=share")
            builder.add(config.placeholder)
            builder.add(config.supportEmail)
            builder.add(config.webDomain)
            builder.add(config.shareDomain)
            builder.add(config.linkDomain)
            builder.add(stickerPack.imageDataVersion)
            // Booleans are stored as the integers 1 and 0.
            builder.add(if (stickerPack.avoidCache) 1 else 0)
            builder.add(if (stickerPack.animated) 1 else 0)
        }
        return cursor
    }
}
