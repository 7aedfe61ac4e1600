package app.packdetail

import android.content.Context
import android.net.Uri

/**
 * WhatsApp has no call to drop a pack; it reads packs from the app's sticker provider. Once the pack
 * is gone from Local, the provider's pack list and the pack's own metadata URI are marked changed so
 * WhatsApp (or Business) reads them again and no longer finds it. True once notified.
 */
internal fun removeFromWhatsApp(context: Context, identifier: String): Boolean {
    val base = "content://${context.packageName}.stickercontentprovider/metadata"
    context.contentResolver.notifyChange(Uri.parse(base), null)
    context.contentResolver.notifyChange(Uri.parse("$base/$identifier"), null)
    return true
}
