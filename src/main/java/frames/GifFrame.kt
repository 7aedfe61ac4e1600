package frames

import java.nio.ByteBuffer

/**
 * One decoded video frame: ARGB_8888 pixels of [width] x [height] in [buffer], the [rotation] and
 * mirroring to apply to them, and its [index] in the source.
 */
class GifFrame(
    val buffer: ByteBuffer,
    val width: Int,
    val height: Int,
    val rotation: Float,
    val flipHorizontal: Boolean,
    val flipVertical: Boolean,
    val index: Int,
)
