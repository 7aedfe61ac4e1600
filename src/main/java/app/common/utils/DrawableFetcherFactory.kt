/*
 * A Coil decoder factory that builds a DrawableFetcher over each result's source, using the stored
 * context.
 */
package app.common.utils

import android.content.Context
import coil.ImageLoader
import coil.decode.Decoder
import coil.fetch.SourceResult
import coil.request.Options

class DrawableFetcherFactory(private val context: Context) : Decoder.Factory {
    override fun create(
        result: SourceResult,
        options: Options,
        imageLoader: ImageLoader,
    ): Decoder = DrawableFetcher(context, result.source)
}
