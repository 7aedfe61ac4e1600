package app.util

import com.bumptech.glide.RequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/** Downloads (or takes from Glide's cache) the requested file off the main thread; null when loading fails. */
suspend fun RequestBuilder<File>.awaitFile(): File? = withContext(Dispatchers.IO) {
    try {
        submit().get()
    } catch (e: Exception) {
        null
    }
}
