/*
 * Runs one conversion for a UriRange request into the given file. Each value from the per-frame
 * callback is mirrored into shared progress state.
 */
package app.sticker.webp

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File

class VideoConversionJob(
    private val context: Context,
    private val request: Request2.UriRange,
    private val file: File,
    private val progress: MutableState<Float>,
) {
    /**
     * Returns the converter's Boolean result unchanged, using the request's start and end as the
     * offsets.
     */
    suspend fun run(): Boolean =
        convertGifToWebpAnimation(
            context = context,
            uri = request.uri,
            startOffsetMs = request.start,
            endOffsetMs = request.end,
            outputFile = file,
            config = DEFAULT_CONFIG,
            onFrameProcessed = ProgressStateUpdater(progress),
        )
}
