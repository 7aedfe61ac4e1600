package storage

import android.content.Context
import java.io.File

/** A pack's file on the device: files/stickers/{pack identifier}/{file name}. */
fun getStickerDirectory(context: Context, identifier: String, fileName: String): File =
    File(File(File(context.filesDir, "stickers"), identifier), fileName)
