package app.common.utils

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Waits off the main thread for Glide to fetch the image into its disk cache and returns that file,
 * or null when the download fails. DATA keeps the fetched bytes in the disk cache whatever their
 * source (asFile() alone keeps only remote ones, so a sticker file of an own pack had no file).
 */
suspend fun RequestBuilder<File>.awaitFile(): File? = withContext(Dispatchers.IO) {
    try {
        diskCacheStrategy(DiskCacheStrategy.DATA).submit().get()
    } catch (e: Exception) {
        null
    }
}
