/*
 * Checks whether a sticker pack is enabled in the consumer and business messaging apps named by
 * the package constants, and builds the intent that asks them to add one. Each check first
 * confirms that the package exists and is enabled. It then resolves that app's whitelist-check
 * content provider and queries it for the pack identifier. An absent app, provider, cursor or row
 * reads as not whitelisted.
 */
package app.common.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object StickerWhitelist {

    private const val WHATSAPP_PACKAGE_NAME = "com.whatsapp"
    private const val WHATSAPP_BUSINESS_PACKAGE_NAME = "com.whatsapp.w4b"

    /**
     * True only when the app is present and enabled but does not report the pack as whitelisted; a
     * missing app gives false.
     */
    fun isPackMissingInWhatsApp(context: Context, packId: String): Boolean =
        isWhatsAppInstalled(context) && !isWhitelistedInWhatsApp(context, packId)

    fun isPackMissingInBusiness(context: Context, packId: String): Boolean =
        isBusinessInstalled(context) && !isWhitelistedInBusiness(context, packId)

    /**
     * The identifier may be null and is put in unchanged; the authority extra names this app's
     * sticker content provider.
     */
    fun createEnableStickerPackIntent(
        identifier: String?,
        packName: String
    ): Intent = Intent()
        .setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK")
        .putExtra("sticker_pack_id", identifier)
        .putExtra("sticker_pack_authority", "app.dorrotia.stickers.stickercontentprovider")
        .putExtra("sticker_pack_name", packName)

    fun isBusinessInstalled(context: Context): Boolean =
        isPackageEnabled(WHATSAPP_BUSINESS_PACKAGE_NAME, context.packageManager)

    fun isWhatsAppInstalled(context: Context): Boolean =
        isPackageEnabled(WHATSAPP_PACKAGE_NAME, context.packageManager)

    /**
     * An installed but disabled package gives false, and an unknown one gives false through
     * NameNotFoundException.
     */
    private fun isPackageEnabled(name: String, packageManager: PackageManager): Boolean =
        try {
            packageManager.getApplicationInfo(name, 0)
                .enabled
        } catch (ignored: PackageManager.NameNotFoundException) {
            false
        }

    fun isWhitelistedInBusiness(context: Context, packId: String): Boolean =
        isWhitelisted(context, packId, WHATSAPP_BUSINESS_PACKAGE_NAME)

    fun isWhitelistedInWhatsApp(context: Context, packId: String): Boolean =
        isWhitelisted(context, packId, WHATSAPP_PACKAGE_NAME)

    private fun isWhitelisted(
        context: Context,
        identifier: String,
        packageName: String
    ): Boolean {
        val packageManager = context.packageManager
        val providerAuthority = packageName + ".provider.sticker_whitelist_check"
        val appInstalled = isPackageEnabled(packageName, packageManager)
        if (!appInstalled) {
            return false
        }
        val contentProviderInfo = packageManager.resolveContentProvider(providerAuthority, 128)

        if (contentProviderInfo == null) {
            return false
        }
        val queryUri = Uri.Builder()
            .scheme("content")
            .authority(providerAuthority)
            .appendPath("is_whitelisted")
            .appendQueryParameter("authority", "app.dorrotia.stickers.stickercontentprovider")
            .appendQueryParameter("identifier", identifier)
            .build()

        val contentResolver = context.contentResolver
        // Only the first row is read. Its result column must exist or getColumnIndexOrThrow
        // throws, and a value of 1 means whitelisted. use closes the cursor on every path,
        // including the early return.
        val cursor = contentResolver.query(queryUri, null, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val col = it.getColumnIndexOrThrow("result")
                return it.getInt(col) == 1
            }
        }
        return false
    }
}
