package util

import android.content.Context
import java.io.File

object IconResolver {
    /** A new empty file under cache/stickers for an encoded animated sticker; null if none can be made. */
    fun createOutputFile(context: Context): File? = runCatching {
        val directory = File(context.cacheDir, "stickers").apply { mkdirs() }
        File.createTempFile("animated_", ".webp", directory)
    }.getOrNull()
}
