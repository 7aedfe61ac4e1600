/*
 * Encodes three solid frames with WebPAnimEncoder, the third frame half as wide, then reads the
 * file back byte by byte through AnimatedWebp. It checks the RIFF header and size, the chunk
 * order, the VP8X flags and canvas, the ANIM background and loop count, and each ANMF's duration
 * and width. It also checks each frame's pixels after repacking the frame as a still image.
 */
package com.quasanix.android.webpandroid.encoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class WebPAnimEncoderTest {

    @Test
    fun framesAreMuxedWithTheirDurationsLoopCountAndCanvas() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.cacheDir, "anim.webp")
        val encoder = WebPAnimEncoder(512, 512, WebPMuxAnimParams(backgroundColor = 0x11223344, loopCount = 3))
        encoder.configure(WebPConfig(quality = 50f), WebPPreset.WEBP_PRESET_DEFAULT)
        val colors = intArrayOf(Color.RED, Color.TRANSPARENT, Color.BLUE)
        colors.forEachIndexed { i, color ->
            val bitmap = Bitmap.createBitmap(if (i == 2) 256 else 512, 512, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            // The timestamps are 1000, 1066 and 1132 ms; only the gaps between them become
            // durations.
            encoder.addFrame(1000L + i * 66, bitmap)
        }
        // The end timestamp is 1000 + 198 + 40 = 1238, so the last frame lasts 1238 - 1132 = 106
        // ms.
        encoder.assemble(context, 1000L + 3 * 66 + 40, Uri.fromFile(file))
        encoder.release()

        val bytes = file.readBytes()
        assertEquals("RIFF", String(bytes, 0, 4, Charsets.US_ASCII))
        // The RIFF size field counts everything after its own 8-byte header.
        assertEquals(bytes.size - 8, ByteBuffer.wrap(bytes, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        assertEquals("WEBP", String(bytes, 8, 4, Charsets.US_ASCII))
        val top = AnimatedWebp.chunks(bytes)
        assertEquals(listOf("VP8X", "ANIM", "ANMF", "ANMF", "ANMF"), top.map { it.first })
        val vp8x = top[0].second
        // Animation and alpha (the transparent frame) flags, canvas 512 x 512.
        assertEquals(0x12, vp8x[0].toInt())
        // VP8X stores canvas width and height minus one as 24-bit little-endian values, so a
        // canvas of 512 reads as 511.
        assertEquals(511, AnimatedWebp.u24(vp8x, 4))
        assertEquals(511, AnimatedWebp.u24(vp8x, 7))
        val anim = top[1].second
        assertEquals(0x11223344, ByteBuffer.wrap(anim, 0, 4).order(ByteOrder.LITTLE_ENDIAN).int)
        // ANIM holds the background colour as 4 little-endian bytes, followed by the loop count in
        // the next two bytes.
        assertEquals(3, anim[4].toInt() or (anim[5].toInt() shl 8))
        // Each frame lasts until the next timestamp, the last one until the assemble timestamp.
        val frames = top.drop(2).map { it.second }
        // In an ANMF payload, bytes 6 to 8 hold the frame width minus one and bytes 12 to 14 hold
        // the duration. The expected widths are 512, 512 and 256.
        assertEquals(listOf(66, 66, 106), frames.map { AnimatedWebp.u24(it, 12) })
        assertEquals(listOf(511, 511, 255), frames.map { AnimatedWebp.u24(it, 6) })
        frames.forEachIndexed { i, anmf ->
            // The frame's own chunks, put back into a still WebP, decode to the frame.
            val still = AnimatedWebp.still(anmf)
            val decoded = BitmapFactory.decodeByteArray(still, 0, still.size)
            // The still image decodes at the frame's own width, which is the stored value plus
            // one.
            assertEquals(AnimatedWebp.u24(anmf, 6) + 1, decoded.width)
            val pixel = decoded.getPixel(10, 10)
            // Lossy quality 50 may shift colours, so each channel may differ by up to 8 from the
            // drawn colour.
            listOf(Color::alpha, Color::red, Color::green, Color::blue).forEach { channel ->
                assertTrue(Math.abs(channel(pixel) - channel(colors[i])) <= 8)
            }
        }
    }
}
