/*
 * A Glide data fetcher that turns a content Uri into a JPEG byte stream of its thumbnail. On API
 * 29 and later it first calls a3_2.a with the resolver, the Uri and the requested size. On
 * IOException it falls back to the legacy MediaStore MINI_KIND thumbnail looked up by image id.
 * Older APIs use the legacy lookup directly. The resulting bitmap is re-encoded in memory and
 * passed to the callback as a stream.
 */
package app.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import androidx.compose.ui.platform.a3_2
import com.bumptech.glide.Priority
import com.bumptech.glide.load.data.DataFetcher
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import loading.DataSource

class ThumbnailDataFetcher(
    val context: Context,
    val uri: Uri,
    val width: Int,
    val height: Int,
) : DataFetcher<InputStream> {

    var encodedStream: ByteArrayInputStream? = null
    var encodeBuffer: ByteArrayOutputStream? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val data = if (Build.VERSION.SDK_INT >= 29) {
            try {
                a3_2.a(context.contentResolver, uri, Size(width, height))
            } catch (e: IOException) {
                // Fall back to the legacy MediaStore thumbnail looked up by the image id
                uri.lastPathSegment?.let { imageId ->
                    MediaStore.Images.Thumbnails.getThumbnail(
                        context.contentResolver, imageId.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, BitmapFactory.Options()
                    )
                }
            }
        } else {
            // The last path segment must parse as a Long image id. A Uri with no path segments
            // yields null data.
            uri.lastPathSegment?.let { imageId ->
                MediaStore.Images.Thumbnails.getThumbnail(
                    context.contentResolver, imageId.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, BitmapFactory.Options()
                )
            }
        }

        // Null from any lookup path is reported as a load failure, not thrown.
        if (data == null) {
            callback.onLoadFailed(RuntimeException("Cannot read bitmap"))
        } else {
            val buffer = ByteArrayOutputStream()
            // Quality 100 keeps the re-encoding as close to lossless as JPEG allows. The whole
            // encoded image is held in memory.
            data.compress(Bitmap.CompressFormat.JPEG, 100, buffer)
            val stream = ByteArrayInputStream(buffer.toByteArray())
            encodedStream = stream
            encodeBuffer = buffer
            callback.onDataReady(stream)
        }
    }

    override fun cleanup() {
    }

    /**
     * Closes the in-memory streams kept from the last successful load.
     */
    override fun cancel() {
        encodedStream?.close()
        encodeBuffer?.close()
    }

    override fun getDataClass() = InputStream::class.java

    override fun getDataSource() = DataSource.LOCAL
}
