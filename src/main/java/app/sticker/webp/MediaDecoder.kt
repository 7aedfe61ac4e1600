package app.sticker.webp

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import frames.FrameHolder
import frames.GifFrame
import java.nio.ByteBuffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The trimmer's frame strip: [frameCount] frames spread over the whole source. */
object MediaDecoder {
    fun gifFrames(context: Context, uri: Uri, frameCount: Int): Flow<Bitmap> = channelFlow {
        GifFixedFramesCoroutine(context, uri, frameCount).also { it.producer = this }.invokeSuspend()
    }

    fun videoFrames(context: Context, uri: Uri, frameCount: Int, width: Int, height: Int, config: Bitmap.Config): Flow<Bitmap> =
        channelFlow {
            VideoFramesCoroutine(context, uri, frameCount, width, height, config, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
                .also { it.producer = this }.invokeSuspend()
        }
}

/** The GIF's frames from [startMs] to [endMs] at [frameRate] frames a second. */
fun getGifFrames(context: Context, uri: Uri, frameRate: Int, startMs: Long?, endMs: Long?): Flow<PlayBackFrame> = channelFlow {
    GifFramesCoroutine(context, uri, frameRate, startMs, endMs).also { it.producer = this }.invokeSuspend()
}

/** Source frames a video is read at, before the converter keeps every nth. */
private const val VIDEO_READ_FPS = 30

/**
 * The video's frames from [startUs] to [endUs], read by the platform's MediaMetadataRetriever at
 * [VIDEO_READ_FPS] frames a second (already turned upright); [holder] gets their count and size.
 */
fun getVideoFrames(holder: FrameHolder, path: String, startUs: Long, endUs: Long): Flow<GifFrame> = flow {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(path)
        var index = 0
        var timeUs = startUs
        while (timeUs < endUs) {
            val frame = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST) ?: break
            val bitmap = if (frame.config == Bitmap.Config.ARGB_8888) frame else frame.copy(Bitmap.Config.ARGB_8888, false)
            val buffer = ByteBuffer.allocate(bitmap.byteCount).also { bitmap.copyPixelsToBuffer(it) }
            holder.width = bitmap.width
            holder.height = bitmap.height
            holder.isPortrait = bitmap.height > bitmap.width
            emit(GifFrame(buffer, bitmap.width, bitmap.height, 0f, false, false, index++))
            timeUs = startUs + index * 1_000_000L / VIDEO_READ_FPS
        }
        holder.frameCount = index
    } finally {
        retriever.release()
    }
}.flowOn(Dispatchers.IO)
