package com.quasanix.android.webpandroid.encoder

import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Reads an animated WebP file back: its chunks, canvas size and frames. */
object AnimatedWebp {
    /** The chunks from [from] on (12 for a RIFF file's body) as fourCC to payload. */
    fun chunks(bytes: ByteArray, from: Int = 12): List<Pair<String, ByteArray>> {
        val out = ArrayList<Pair<String, ByteArray>>()
        var pos = from
        while (pos + 8 <= bytes.size) {
            val size = ByteBuffer.wrap(bytes, pos + 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
            out.add(String(bytes, pos, 4, Charsets.US_ASCII) to bytes.copyOfRange(pos + 8, pos + 8 + size))
            pos += 8 + size + (size and 1)
        }
        return out
    }

    fun u24(b: ByteArray, at: Int) = (b[at].toInt() and 0xff) or ((b[at + 1].toInt() and 0xff) shl 8) or ((b[at + 2].toInt() and 0xff) shl 16)

    /** Canvas width and height from the VP8X chunk. */
    fun canvas(bytes: ByteArray): Pair<Int, Int> = chunks(bytes).first { it.first == "VP8X" }.second.let { u24(it, 4) + 1 to u24(it, 7) + 1 }

    /** Width and height of a still WebP file, from its first chunk: VP8X's canvas, VP8L's or VP8's frame header. */
    fun size(bytes: ByteArray): Pair<Int, Int> {
        check(String(bytes, 0, 4, Charsets.US_ASCII) == "RIFF" && String(bytes, 8, 4, Charsets.US_ASCII) == "WEBP") { "not a WebP file" }
        val (fourCC, data) = chunks(bytes).first()
        fun u16(at: Int) = (data[at].toInt() and 0xff) or ((data[at + 1].toInt() and 0xff) shl 8)
        return when (fourCC) {
            "VP8X" -> u24(data, 4) + 1 to u24(data, 7) + 1
            "VP8L" -> ByteBuffer.wrap(data, 1, 4).order(ByteOrder.LITTLE_ENDIAN).int.let { (it and 0x3fff) + 1 to ((it shr 14) and 0x3fff) + 1 }
            "VP8 " -> (u16(6) and 0x3fff) to (u16(8) and 0x3fff)
            else -> error("no image chunk: $fourCC")
        }
    }

    fun frames(bytes: ByteArray) = chunks(bytes).filter { it.first == "ANMF" }.map { it.second }

    /** A frame's image chunks as a still WebP file (extended format, so that an alpha chunk may lead). */
    fun still(anmf: ByteArray): ByteArray {
        val data = anmf.copyOfRange(16, anmf.size)
        val vp8x = byteArrayOf(0x10, 0, 0, 0) + anmf.copyOfRange(6, 12)
        val body = "WEBP".toByteArray() + "VP8X".toByteArray() + le32(vp8x.size) + vp8x + data
        return "RIFF".toByteArray() + le32(body.size) + body
    }

    private fun le32(v: Int) = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array()
}
