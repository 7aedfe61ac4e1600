package app.dorrotia.typeutil

import android.content.Context
import storage.getStickerDirectory
import java.io.File

/**
 * Where a pack's files lie on the device. The layout is the local store's
 * (storage/StickerDirectory.kt: files/stickers/{identifier}/{file}), which the sticker content
 * provider serves to WhatsApp.
 */
object ComposeUpdateUtils {

    /** One file of a pack. */
    @JvmStatic
    fun stickerFile(context: Context, packId: String, fileName: String): File =
        getStickerDirectory(context, packId, fileName)

    /** The pack's directory, whether or not it exists (an empty file name resolves to it). */
    @JvmStatic
    fun packDir(context: Context, packId: String): File = stickerFile(context, packId, "")

    /** The pack's directory, created when missing, ready to take files. */
    @JvmStatic
    fun packDirectory(context: Context, packId: String): File =
        packDir(context, packId).apply { mkdirs() }
}
