/*
 * Sends GIF frames at a fixed rate over an optional start and end window. Each frame is wrapped
 * with the whole GIF's duration and frame count, and producer must be set first.
 */
package app.sticker.webp

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

class GifFramesCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val fps: Int,
    private val startMs: Long?,
    private val endMs: Long?,
) {
    lateinit var producer: ProducerScope<PlayBackFrame>

    suspend fun invokeSuspend(): Unit {
        val movie = openGif(context, uri)
        val duration = movie.duration
        // A zero-length GIF sends producer.close(null) and no frames.
        if (duration == 0) {
            producer.close(null)
            return
        }
        // With fps 15 the step is 66 ms, so a 2000 ms GIF reports 30 frames even when the window
        // is trimmed. fps must be between 1 and 1000 to keep the step nonzero.
        val step = 1000 / fps
        val totalFrames = duration / step
        withContext(Dispatchers.IO) {
            var progressMs = startMs?.toInt() ?: 0
            val end = endMs?.toInt() ?: duration
            // end is exclusive, so a start at or past end sends nothing.
            while (progressMs < end) {
                val frame = movie.seekToPositionAndGet(progressMs)
                producer.send(
                    PlayBackFrame(
                        frame, duration.toLong(), totalFrames
                    )
                )
                progressMs += step
            }
        }
    }
}
