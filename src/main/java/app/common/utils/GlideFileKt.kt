package app.common.utils

import com.bumptech.glide.RequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Waits off the main thread for Glide to fetch the image into its disk cache and returns that file,
 * or null when the download fails.
 */
suspend fun RequestBuilder<File>.awaitFile(): File? = withContext(Dispatchers.IO) {
    try {
        submit().get()
    } catch (e: Exception) {
        null
    }
}
