/*
 * Wraps a local file as a SourceResult. The Factory builds a FileFetcher for any File. fetch reads
 * the file through the system file system and takes its MIME type from the file extension.
 */
package app.cache.key

import android.webkit.MimeTypeMap
import re.FileImageSource
import okio.FileSystem
import okio.Path.Companion.toOkioPath
import options.ContextHolder
import java.io.File

class FileFetcher(val file: File) : Fetcher {

    override suspend fun fetch(): BaseKey {
        val imageSource = FileImageSource(file.toOkioPath(), FileSystem.SYSTEM, null, null)
        // For "photo.jpg" the lookup key is "jpg", and a name without a dot falls back to the
        // empty default.
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.name.substringAfterLast('.', ""))
        return SourceResult(
            source = imageSource,
            mimeType = mimeType,
            dataSource = 3,
        )
    }

    class Factory : Fetcher.Factory<File> {
        override fun create(data: File, options: ContextHolder): Fetcher = FileFetcher(data)
    }
}
