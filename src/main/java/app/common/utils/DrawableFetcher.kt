/*
 * A Coil decoder that hands the source's file to Glide and blocks its thread on the request until
 * the drawable loads. It returns the drawable marked as not sampled.
 */
package app.common.utils

import android.content.Context
import coil.decode.DecodeResult
import coil.decode.Decoder
import coil.decode.ImageSource
import com.bumptech.glide.Glide

class DrawableFetcher(private val context: Context, private val source: ImageSource) : Decoder {
    override suspend fun decode(): DecodeResult {
        val requestBuilder = Glide.with(context).asDrawable().load(source.file().toFile())

        val drawableFuture = requestBuilder.submit()

        val drawable = drawableFuture.get()

        return DecodeResult(drawable, false)
    }
}
