/*
 * Turns a file URI that points into the app's bundled assets into a SourceResult. The Factory
 * accepts only "file" URIs whose first path segment is "android_asset". fetch then opens the asset
 * as a buffered stream, wraps it together with path-based metadata and the cache directory, and
 * guesses the MIME type from the asset path.
 */
package app.cache.key

import android.net.Uri
import android.webkit.MimeTypeMap
import image.BufferedImageSource
import re.PathImageMetadata
import okio.buffer
import okio.source
import options.ContextHolder
import util.BitmapUtils

class AssetUriFetcher(
    val uri: Uri,
    val context: ContextHolder,
) : Fetcher {

    override suspend fun fetch(): BaseKey {
        // Skip the leading "android_asset" segment to get the path inside the assets
        val path = uri.pathSegments.drop(1).joinToString(separator = "/")
        val source = context.context.assets.open(path).source().buffer()
        val metadata = PathImageMetadata(path)

        // mkdirs makes sure the cache directory exists before BufferedImageSource is given it.
        val cacheDir = context.context.cacheDir.apply {
            mkdirs()
        }

        val imageSource = BufferedImageSource(source, cacheDir, metadata)

        val mimeType = BitmapUtils.getMimeType(MimeTypeMap.getSingleton(), path)

        return SourceResult(
            source = imageSource,
            mimeType = mimeType,
            dataSource = 3,
        )
    }

    class Factory : Fetcher.Factory<Uri> {
        override fun create(data: Uri, options: ContextHolder): Fetcher? {
            // Returning null lets other factories handle the URI.
            if (!(data.scheme == "file" && data.pathSegments.firstOrNull() == "android_asset")) return null
            return AssetUriFetcher(data, options)
        }
    }
}
