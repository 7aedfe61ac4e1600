package app.stickerfiles

import android.content.Context
import app.dorrotia.typeutil.ComposeUpdateUtils
import java.io.File
import java.io.FileNotFoundException

/**
 * The pack's directory on the device (files/stickers/{identifier}), which must exist already.
 */
@Throws(FileNotFoundException::class)
fun Context.getStickerPackDirectory(identifier: String): File {
    val directory = ComposeUpdateUtils.packDir(this, identifier)
    if (!directory.isDirectory) throw FileNotFoundException("No sticker pack directory: $directory")
    return directory
}
