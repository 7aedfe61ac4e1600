/*
 * Builds a new UriThumbnailLoader bound to the stored context on every call, without using the
 * multiFactory argument.
 */
package app.thumbnail

import android.content.Context
import android.net.Uri
import java.io.InputStream
import session.FeedSection
import session.ModelLoader
import session.ModelLoaderFactory

class UriThumbnailLoaderFactory(
    val context: Context
) : ModelLoaderFactory<Uri, InputStream> {
    override fun build(multiFactory: FeedSection): ModelLoader<Uri, InputStream> {
        return UriThumbnailLoader(context)
    }
}
