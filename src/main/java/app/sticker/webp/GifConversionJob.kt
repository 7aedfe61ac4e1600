package app.sticker.webp

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File

class GifConversionJob(
    private val context: Context,
    private val request: TrimmerEvent.UriWindow,
    private val file: File,
    private val progress: MutableState<Float>,
) {
    /**
     * Sends the request's uri through the video-to-WebP path with the default config and returns
     * the converter's success flag.
     */
    suspend fun run(): Boolean =
        WebpConverter.convertVideoToWebpAnimation(
            context = context,
            videoUri = request.uri,
            startMs = request.start,
            endMs = request.end,
            outputFile = file,
            config = WebpConverter.DEFAULT_CONFIG,
            onProgress = FloatStateUpdater(progress),
        )
}
