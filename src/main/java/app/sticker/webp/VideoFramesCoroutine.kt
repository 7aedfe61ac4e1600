/*
 * Sends frameCount evenly spaced video frames to producer, which must be set first. The retriever
 * is released in finally on every exit path.
 */
package app.sticker.webp

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ProducerScope

class VideoFramesCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val frameCount: Int,
    private val width: Int,
    private val height: Int,
    private val config: Bitmap.Config,
    private val sampling: Int
) {
    lateinit var producer: ProducerScope<Bitmap>

    suspend fun invokeSuspend(): Unit {
        val retriever = MediaMetadataRetriever()
        try {
        retriever.setDataSource(context, uri)
        // The milliseconds value times 1000 gives microseconds, so 3000 ms becomes 3,000,000 µs,
        // or steps of 300,000 µs for 10 frames. Missing metadata gives 0.
        val durationUs =
            ((retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong()
                ?: 0) * 1000)
        if (durationUs == 0L) {
            producer.close(null)
            return
        }
        val step = durationUs / frameCount
        withContext(Dispatchers.IO) {
            var progressUs = 0L
            for (frame in 0 until frameCount) {
                // A null frame ends the loop early, so fewer than frameCount bitmaps may be sent.
                val bitmap = extractFrame(
                    retriever, progressUs,
                    width, height, config, sampling
                ) ?: break
                producer.send(bitmap)
                progressUs += step
            }
        }
        } finally {
            retriever.release()
        }
    }
}
