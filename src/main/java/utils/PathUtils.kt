package utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * A file path for [uri]: a file uri's own path, else a copy of its content under cache/media
 * (named after the uri's last segment); null when it cannot be read.
 */
fun getPath(context: Context, uri: Uri): String? {
    if (uri.scheme == "file") return uri.path
    return runCatching {
        val file = File(File(context.cacheDir, "media").apply { mkdirs() }, uri.lastPathSegment ?: "source")
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file.path
    }.getOrNull()
}
