/*
 * A model loader that accepts Uris passing d_2.z whose path has no segment exactly equal to
 * "video". For sizes passing d_2.A, it builds load data keyed by UriKey that fetches through
 * ThumbnailDataFetcher; otherwise it returns null.
 */
package app.thumbnail

import android.content.Context
import android.net.Uri
import com.google.gson.internal.d_2
import java.io.InputStream
import keys.UriKey
import loading.EncodeOptions
import session.ModelLoader

class UriThumbnailLoader(
    val context: Context
) : ModelLoader<Uri, InputStream> {
    /**
     * For example, a path like /external/video/media/5 is rejected.
     */
    override fun handles(model: Uri) = d_2.z(model) && !model.pathSegments.contains("video")

    override fun buildLoadData(
        model: Uri, width: Int, height: Int, options: EncodeOptions,
    ): ModelLoader.LoadData<InputStream>? {
        return if (!d_2.A(width, height)) null
        else ModelLoader.LoadData(UriKey(model), ThumbnailDataFetcher(context, model, width, height))
    }
}
