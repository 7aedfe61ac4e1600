/*
 * Opens a readable video file, selects its first video track, reads rotation and duration through
 * MediaMetadataRetriever, and writes frameCount, isPortrait, width and height into videoConfig. It
 * then configures a MediaCodec decoder that renders into a FrameOutput surface of that size. The
 * extractor, decoder, surface and a ChannelCloser are passed to videoConfig.decodeFrames together
 * with startMs and endMs. The finally block releases the surface, the decoder, the retriever and
 * the extractor in that order.
 */
package app.sticker.webp

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Log
import decoder.FrameOutput
import decoder.GifFrame
import decoder.VideoConfig
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import ly.w_2

class GetFramesCoroutine(
    private val videoConfig: VideoConfig,
    private val inputFilePath: String,
    private val startMs: Long,
    private val endMs: Long,
) {
    lateinit var producer: w_2<GifFrame>

    suspend fun invokeSuspend() {
        val channelCloser = ChannelCloser(producer)

        val inputFile = File(inputFilePath)
        // Throws before any media object exists, so the finally block has nothing to release on
        // this path.
        if (!inputFile.canRead()) {
            throw FileNotFoundException("Unable to read $inputFile")
        }

        // These are nullable and declared outside try so that finally releases only the objects
        // created before a failure.
        var extractor: MediaExtractor? = null
        var decoder: MediaCodec? = null
        var outputSurface: FrameOutput? = null
        var mediaMetadataRetriever: MediaMetadataRetriever? = null

        try {

            extractor = MediaExtractor()
            extractor.setDataSource(inputFile.toString())

            // First track whose mime type is a video type
            var trackIndex = -1
            val trackCount = extractor.trackCount
            for (idx in 0 until trackCount) {
                val trackFormat = extractor.getTrackFormat(idx)
                // The !! throws NullPointerException if a track has no MIME entry.
                val mime = trackFormat.getString(MediaFormat.KEY_MIME)!!
                if (mime.startsWith("video/")) {
                    trackIndex = idx
                    break
                }
            }
            if (trackIndex < 0) {
                throw IOException("No video track found in $inputFile")
            }
            extractor.selectTrack(trackIndex)
            val format = extractor.getTrackFormat(trackIndex)
            mediaMetadataRetriever = MediaMetadataRetriever()
            mediaMetadataRetriever.setDataSource(inputFile.absolutePath)
            val orientation =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    ?.toInt() ?: 90

            Log.d(TAG, "Orientation: $orientation")
            val time =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            Log.d(TAG, "Video duration: $time")
            // Allows 60 frames per second of duration, using integer division: 2500 ms gives
            // 150000 / 1000 = 150. The !! and toInt throw if the duration is missing or not
            // numeric.
            videoConfig.frameCount = (60 * time!!.toInt()) / 1000
            var videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT)
            var videoWidth = format.getInteger(MediaFormat.KEY_WIDTH)
            val maxResolution = 2000


            // Caps the larger side at 2000 and keeps the aspect ratio, truncating the other side.
            // For example, 3000 tall by 4000 wide gives a ratio of 0.75, so width becomes 2000 and
            // height becomes 1500.
            if (videoHeight > maxResolution || videoWidth > maxResolution) {
                val aspectRatio = videoHeight.toFloat() / videoWidth
                if (videoHeight > videoWidth) {
                    videoHeight = maxResolution
                    videoWidth = (maxResolution / aspectRatio).toInt()

                } else {
                    videoHeight = (maxResolution * aspectRatio).toInt()
                    videoWidth = maxResolution
                }
            }
            Log.d(TAG, "$videoHeight  h : w  $videoWidth")
            // Only rotations of exactly 90 or 270 count as portrait.
            videoConfig.isPortrait = 90 == orientation || 270 == orientation
            Log.d(TAG, "isPortrait:  ${videoConfig.isPortrait}")
            // On LOLLIPOP and later, a portrait video puts the larger side into height and the
            // smaller into width, so 1920 wide by 1080 tall becomes height 1920 and width 1080. In
            // every other case the capped track size is kept.
            if (videoConfig.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                if (videoConfig.isPortrait) {
                    //portrait video
                    videoConfig.height =
                        (if (videoWidth > videoHeight) videoWidth else videoHeight) / 1
                    videoConfig.width =
                        (if (videoHeight >= videoWidth) videoWidth else videoHeight) / 1

                } else {
                    videoConfig.height = videoHeight / 1
                    videoConfig.width = videoWidth / 1
                }

            } else {
                videoConfig.height = videoHeight / 1
                videoConfig.width = videoWidth / 1
            }


            outputSurface = FrameOutput(
                videoConfig.width,
                videoConfig.height,
                videoConfig.isPortrait
            )

            val mimeType = format.getString(MediaFormat.KEY_MIME)!!
            decoder = MediaCodec.createDecoderByType(mimeType)
            Log.d(TAG, "Mime :  $mimeType")
            // MediaCodec requires configure before start.
            decoder.configure(format, outputSurface.surface, null, 0)
            decoder.start()


            // Receives the ChannelCloser rather than the producer itself.
            videoConfig.decodeFrames(
                extractor, trackIndex, decoder, outputSurface, channelCloser,
                startMs,
                endMs
            )

        } finally {
            outputSurface?.release()
            decoder?.stop()
            decoder?.release()
            mediaMetadataRetriever?.release()
            extractor?.release()
        }
    }


    /**
     * close() calls C(null) on the wrapped producer.
     */
    class ChannelCloser(private val channel: w_2<GifFrame>) {
        fun close() {
            channel.C(null)

        }
    }

    private companion object {
        const val TAG = "FrameExtractor"
    }


}
