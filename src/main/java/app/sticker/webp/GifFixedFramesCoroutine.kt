/*
 * Sends a fixed number of evenly spaced GIF frames from openGif to producer, which must be
 * assigned before invokeSuspend.
 */
package app.sticker.webp

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

class GifFixedFramesCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val frameCount: Int,
) {
    lateinit var producer: ProducerScope<Bitmap>

    suspend fun invokeSuspend(): Unit {
        val movie = openGif(context, uri)
        val duration = movie.duration
        // A zero-length GIF sends producer.close(null) and no frames.
        if (duration == 0) {
            producer.close(null)
            return
        }
        // frameCount must be positive. The step is an integer, so 1000 ms over 3 frames gives a
        // step of 333 and positions 0, 333 and 666.
        val step = duration / frameCount
        withContext(Dispatchers.IO) {
            var progressMs = 0
            for (frame in 0 until frameCount) {
                val frame = movie.seekToPositionAndGet(progressMs)
                producer.send(frame)
                progressMs += step
            }
        }
    }
}
