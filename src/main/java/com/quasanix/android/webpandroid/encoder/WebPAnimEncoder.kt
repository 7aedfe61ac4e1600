/*
 * Written for this project: the bundled encoder's native part is not in the sources, and no package
 * served from a registry encodes animated WebP on both Arm and x86. Each frame is encoded as a still
 * WebP by Android's own Bitmap.compress, and the frames are muxed here into one animated WebP file
 * (RIFF "WEBP" with VP8X, ANIM and one ANMF chunk per frame).
 */
package com.quasanix.android.webpandroid.encoder

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.Keep
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Collects frames of a [width] x [height] canvas and writes them as an animated WebP. A frame lasts
 * from its timestamp to the next one; the last one to the timestamp given to [assemble].
 */
@Keep
class WebPAnimEncoder(
    private val width: Int,
    private val height: Int,
    private val options: WebPMuxAnimParams = WebPMuxAnimParams()
) {
    private class Frame(val timestampMs: Long, val width: Int, val height: Int, val chunks: ByteArray)

    private var config = WebPConfig(quality = 75f)
    private val frames = ArrayList<Frame>()
    private var hasAlpha = false

    fun configure(config: WebPConfig, preset: WebPPreset) {
        this.config = config
    }

    /** Encodes [bitmap] at once and keeps it as the frame shown from [timestampMs]. */
    fun addFrame(timestampMs: Long, bitmap: Bitmap) {
        val format = if (config.lossless == 1) Bitmap.CompressFormat.WEBP_LOSSLESS else Bitmap.CompressFormat.WEBP_LOSSY
        val out = ByteArrayOutputStream()
        check(bitmap.compress(format, (config.quality ?: 75f).toInt().coerceIn(0, 100), out)) { "WebP encoding failed" }
        val webp = out.toByteArray()
        val chunks = ByteArrayOutputStream()
        // A still WebP: "RIFF" size "WEBP" then chunks. A frame holds only the image data (alpha and
        // bitstream); VP8X and metadata such as the ICC profile are file-level chunks.
        var pos = 12
        while (pos + 8 <= webp.size) {
            val fourCc = String(webp, pos, 4, Charsets.US_ASCII)
            val size = ByteBuffer.wrap(webp, pos + 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
            val end = minOf(webp.size, pos + 8 + size + (size and 1))
            if (fourCc == "ALPH" || fourCc == "VP8L") hasAlpha = true
            if (fourCc == "ALPH" || fourCc == "VP8 " || fourCc == "VP8L") chunks.write(webp, pos, end - pos)
            pos = end
        }
        frames.add(Frame(timestampMs, bitmap.width, bitmap.height, chunks.toByteArray()))
    }

    /** Writes the animation to [uri]; [timestampMs] ends the last frame. */
    fun assemble(context: Context, timestampMs: Long, uri: Uri): Boolean {
        val body = ByteArrayOutputStream()
        body.write("WEBP".toByteArray(Charsets.US_ASCII))
        val vp8x = ByteArrayOutputStream()
        vp8x.write(if (hasAlpha) 0x12 else 0x02) // animation flag, alpha flag
        vp8x.write(ByteArray(3))
        vp8x.writeUInt24(width - 1)
        vp8x.writeUInt24(height - 1)
        body.writeChunk("VP8X", vp8x.toByteArray())
        val anim = ByteArrayOutputStream()
        val color = options.backgroundColor ?: 0
        // Stored as blue, green, red, alpha.
        anim.write(color and 0xff)
        anim.write(color shr 8 and 0xff)
        anim.write(color shr 16 and 0xff)
        anim.write(color ushr 24 and 0xff)
        val loops = options.loopCount ?: 0
        anim.write(loops and 0xff)
        anim.write(loops shr 8 and 0xff)
        body.writeChunk("ANIM", anim.toByteArray())
        frames.forEachIndexed { i, frame ->
            val next = if (i + 1 < frames.size) frames[i + 1].timestampMs else timestampMs
            val anmf = ByteArrayOutputStream()
            anmf.writeUInt24(0)
            anmf.writeUInt24(0)
            anmf.writeUInt24(frame.width - 1)
            anmf.writeUInt24(frame.height - 1)
            anmf.writeUInt24((next - frame.timestampMs).coerceIn(0, 0xffffff).toInt())
            anmf.write(0x02) // do not blend, no disposal: each frame is whole
            anmf.write(frame.chunks)
            body.writeChunk("ANMF", anmf.toByteArray())
        }
        val bytes = body.toByteArray()
        val output = context.contentResolver.openOutputStream(uri) ?: return false
        output.use {
            it.write("RIFF".toByteArray(Charsets.US_ASCII))
            it.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(bytes.size).array())
            it.write(bytes)
        }
        return true
    }

    fun release() {
        frames.clear()
    }

    private fun ByteArrayOutputStream.writeUInt24(value: Int) {
        write(value and 0xff)
        write(value shr 8 and 0xff)
        write(value shr 16 and 0xff)
    }

    private fun ByteArrayOutputStream.writeChunk(fourCc: String, payload: ByteArray) {
        write(fourCc.toByteArray(Charsets.US_ASCII))
        write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(payload.size).array())
        write(payload)
        if (payload.size and 1 == 1) write(0)
    }
}
