package storage

import android.content.Context
import java.io.File

/** A pack's file (files/stickers/{identifier}/{fileName}), its folder made so it can be written. */
fun Context.stickerFile(identifier: String, fileName: String): File =
    getStickerDirectory(this, identifier, fileName).also { it.parentFile?.mkdirs() }
