/*
 * Turns a time range of a GIF or a video into an animated WebP file of at most 512 by 512 pixels
 * at 15 frames per second. Each converter decodes frames, letterboxes them and feeds them to a
 * WebPAnimEncoder with rising timestamps, then assembles the file. If the file exceeds 512000
 * bytes, it is emptied and the function calls itself with quality lowered by 15, so progress
 * reports start again from zero.
 */
package app.sticker.webp

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import com.quasanix.android.webpandroid.encoder.WebPAnimEncoder
import com.quasanix.android.webpandroid.encoder.WebPConfig
import com.quasanix.android.webpandroid.encoder.WebPPreset
import frames.FrameHolder
import frames.GifFrame
import java.io.File
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withContext
import pl.droidsonroids.gif.GifDrawable
import utils.getPath
import app.common.utils.letterboxBitmap

val DEFAULT_CONFIG = WebPConfig(
    null, 50f, 0, 512000, null, null, null, null, null, null,
    false, null, null, null, 1, null, null, 0, 100, null,
    0, false, 100, false, null, null, 0, 100
)

suspend fun convertGifToWebpAnimation(
    context: Context,
    uri: Uri,
    startOffsetMs: Long,
    endOffsetMs: Long,
    outputFile: File,
    config: WebPConfig,
    onFrameProcessed: (Float) -> Unit,
): Boolean {
    var timestampMs = System.currentTimeMillis()
    var framesProcessed = 0
    val videoMaxWidth = 512
    val videoMaxHeight = 512
    val videoFrameRate = 15

    val encoder = WebPAnimEncoder(videoMaxWidth, videoMaxHeight)
    encoder.configure(config, WebPPreset.WEBP_PRESET_DEFAULT)

    // The Long division keeps only whole seconds, so a 2500 ms range gives 2 * 15 = 30 expected
    // frames.
    val totalFrames = (((endOffsetMs - startOffsetMs) / 1000) * videoFrameRate).toInt()
    // Unlimited buffering lets frame decoding run ahead of encoding without suspending.
    getGifFrames(
        context,
        uri,
        frameRate = videoFrameRate,
        startMs = startOffsetMs,
        endMs = endOffsetMs
    )
        .buffer(Channel.UNLIMITED)
        .collect { gifFrame ->
            val bm = gifFrame.bitmap.letterboxBitmap(videoMaxWidth, videoMaxHeight)
            // Timestamps start at the current wall-clock time and advance 1000 / 15 = 66 ms per
            // frame; the final value passed to assemble marks the end of the last frame.
            encoder.addFrame(timestampMs, bm)
            timestampMs += 1000L / videoFrameRate
            // Progress is capped at 1, which also covers a totalFrames of 0, where the float
            // division gives infinity.
            framesProcessed++
            onFrameProcessed((framesProcessed.toFloat() / totalFrames).coerceAtMost(1f))
        }

    encoder.assemble(context, timestampMs, Uri.fromFile(outputFile))
    encoder.release()

    // Too large: clear the file and retry with a lower quality
    if (outputFile.length() > 0.5 * 1000 * 1024) {
        val recreated = withContext(Dispatchers.IO) {
            return@withContext outputFile.delete() && outputFile.createNewFile()
        }
        if (!recreated) return false
    } else return true

    // Starting at quality 50, the attempts run at 50, 35, 20 and 5; once the next step would fall
    // below 0, the function returns false.
    return if (config.quality!! - 15 >= 0F) convertGifToWebpAnimation(
        context,
        uri,
        startOffsetMs,
        endOffsetMs,
        outputFile,
        config.copy(quality = config.quality!! - 15),
        onFrameProcessed,
    ) else false
}

suspend fun convertVideoToWebpAnimation(
    context: Context,
    uri: Uri,
    startOffsetMs: Long,
    endOffsetMs: Long,
    outputFile: File,
    config: WebPConfig,
    onFrameProcessed: (Float) -> Unit,
): Boolean {
    val videoMaxWidth = 512
    val videoMaxHeight = 512
    val videoFrameRate = 15

    val encoder = WebPAnimEncoder(videoMaxWidth, videoMaxHeight)
    encoder.configure(config, WebPPreset.WEBP_PRESET_PICTURE)

    val frameHolder = FrameHolder()
    // getVideoFrames takes microseconds, hence the multiplication by 1000; toList keeps every
    // frame and bitmap in memory before encoding starts.
    val videoFrames = getVideoFrames(
        frameHolder,
        getPath(context, uri)!!,
        startOffsetMs * 1000,
        endOffsetMs * 1000
    ).collectWebpFrames().buffer(Channel.UNLIMITED).toList()

    // Source frame rate; above videoFrameRate it becomes the step between kept frames
    var fps = (1000 / ((endOffsetMs - startOffsetMs) / videoFrames.size)).toInt()
    // For example, 60 frames over 2000 ms give 33 ms per frame and fps 30, so each kept frame
    // lasts 66 ms and fps becomes the step ceil(30 / 15) = 2.
    val frameDurationMs = 1000L / (if (fps > videoFrameRate) videoFrameRate else fps)
    if (fps > videoFrameRate) {
        fps = ceil(fps.toFloat() / videoFrameRate).toInt()
    } else {
        // At or below videoFrameRate every source frame is kept.
        fps = 1
    }

    var timestampMs = System.currentTimeMillis()
    val totalFrames = videoFrames.size / fps
    var framesProcessed = 0

    // Filtering uses each frame's own index, so a step of 2 keeps indices 0, 2, 4 and so on.
    videoFrames.filter { it.first.index % fps == 0 }.forEach {
        val bm = it.second.letterboxBitmap(videoMaxWidth, videoMaxHeight)
        encoder.addFrame(timestampMs, bm)
        timestampMs += frameDurationMs
        framesProcessed++
        onFrameProcessed((framesProcessed / totalFrames.toFloat()).coerceAtMost(1f))
    }

    encoder.assemble(context, timestampMs, Uri.fromFile(outputFile))
    encoder.release()

    // Too large: clear the file and retry with a lower quality
    if (outputFile.length() > 0.5 * 1000 * 1024) {
        val recreated = withContext(Dispatchers.IO) {
            return@withContext outputFile.delete() && outputFile.createNewFile()
        }
        if (!recreated) return false
    } else return true

    return if (config.quality!! - 15 >= 0F) convertVideoToWebpAnimation(
        context,
        uri,
        startOffsetMs,
        endOffsetMs,
        outputFile,
        config.copy(quality = config.quality!! - 15),
        onFrameProcessed
    ) else false
}

/**
 * Passes each GifFrame through WebpFrameCollector, pairing it with its rotated and flipped bitmap.
 */
private fun Flow<GifFrame>.collectWebpFrames(): Flow<Pair<GifFrame, Bitmap>> {
    return flow {
        collect(WebpFrameCollector(this))
    }
}

/**
 * On Android R and later the frame is scaled to width by height with the requested config, and on
 * O_MR1 to Q it is scaled with the default config. Before O_MR1 the full-size frame is returned
 * and the width, height and config arguments are ignored.
 */
fun extractFrame(
    retriever: MediaMetadataRetriever,
    timeUs: Long,
    width: Int,
    height: Int,
    config: Bitmap.Config,
    option: Int
): Bitmap? {
    val bitmap: Bitmap? = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
            val param = MediaMetadataRetriever.BitmapParams()
            param.preferredConfig = config
            retriever.getScaledFrameAtTime(timeUs, option, width, height, param)
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 -> {
            retriever.getScaledFrameAtTime(timeUs, option, width, height)
        }
        else -> {
            retriever.getFrameAtTime(timeUs, option)
        }
    }
    return bitmap
}

/** Utils */
fun openGif(context: Context, uri: Uri) = GifDrawable(context.contentResolver, uri)
