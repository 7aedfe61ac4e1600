package app.sticker.webp

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.quasanix.android.webpandroid.encoder.AnimatedWebp
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The trimmer's convert request on a video gives an animated WebP sticker file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class TrimmerConversionTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aTrimmedVideoBecomesAnAnimatedWebpOfAtMost512() {
        val video = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        // The platform decoder's frames for this file, through the host's MediaMetadataRetriever: 30 a second for 1 s.
        for (i in 0 until 30) {
            val frame = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(i * 8, 0, 255 - i * 8)) }
            ShadowMediaMetadataRetriever.addFrame(video.path, i * 1_000_000L / 30, frame)
        }
        val viewModel = TrimmerViewModel(context, SavedStateHandle(mapOf("contentUri" to Uri.fromFile(video))))
        val effects = mutableListOf<TrimmerEffect>()
        GlobalScope.launch(Dispatchers.Main) { viewModel.effects.collect { effects += it } }

        // What the screen's convert button sends for a video, trimmed to its first second.
        viewModel.updateState(viewModel.state.value.copy(isLoading = true))
        viewModel.sendEvent(Request2.UriWindow(viewModel.state.value.uri, 0, 1000))
        val end = System.currentTimeMillis() + 60_000
        while (effects.none { it is TrimmerEffect.PackReady || it is TrimmerEffect.Error } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        val file = (effects.first { it is TrimmerEffect.PackReady || it is TrimmerEffect.Error } as TrimmerEffect.PackReady).file
        assertEquals(false, viewModel.state.value.isLoading)
        val bytes = file.readBytes()
        assertTrue(bytes.size <= 500 * 1024)
        // Every second source frame, 15 a second, each 66 ms, on a 512 x 512 canvas.
        val frames = AnimatedWebp.frames(bytes)
        assertEquals(15, frames.size)
        assertEquals(512 to 512, AnimatedWebp.canvas(bytes))
        assertTrue(frames.all { AnimatedWebp.u24(it, 12) == 66 })
        val first = AnimatedWebp.still(frames.first()).let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(512, first.width)
        // Letterboxed: the 16:9 frame fills the width and is centred between clear bands.
        assertEquals(Color.TRANSPARENT, first.getPixel(256, 10))
        val middle = first.getPixel(256, 256)
        assertTrue(Color.blue(middle) > 200 && Color.red(middle) < 50 && Color.alpha(middle) == 255)
    }
}
