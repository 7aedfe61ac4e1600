package app.sticker.webp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import app.auth.LocalDataSource
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackClickedAction
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixFragment
import app.dorrotia.stickers.select_gif.utils.DummyFileProvider
import app.feed.ui.ComposeScreen
import com.quasanix.android.webpandroid.encoder.AnimatedWebp
import createsticker.CreateStickerRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import repository.awaitTrue
import repository.call
import storage.getStickerDirectory

/**
 * From the create sheet's "animated from gallery": the video the media picker hands back opens the trimmer,
 * whose strip shows the video's frames; Convert writes an animated WebP that is stored in the chosen own pack,
 * which becomes animated.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class, shadows = [AnimatedStickerFlowTest.ScaledFrames::class])
class AnimatedStickerFlowTest {
    @get:Rule val creator = CreateStickerRule()
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Robolectric's retriever shadow answers getScaledFrameAtTime's 4-argument form but not the 5-argument one
     * (with BitmapParams) that the strip's extractFrame calls from API 30 on, whose native part then gives null.
     * This answers it with the frame the test gave for that time (unscaled).
     */
    @Implements(MediaMetadataRetriever::class)
    class ScaledFrames : ShadowMediaMetadataRetriever() {
        @Implementation
        protected fun getScaledFrameAtTime(timeUs: Long, option: Int, dstWidth: Int, dstHeight: Int, params: MediaMetadataRetriever.BitmapParams?): Bitmap? =
            getFrameAtTime(timeUs, option)
    }

    private fun shared(file: File): android.net.Uri {
        val provider = android.content.pm.ProviderInfo().apply { authority = "app.dorrotia.stickers.fileProvider"; grantUriPermissions = true }
        Robolectric.buildContentProvider(DummyFileProvider::class.java).create(provider)
        return FileProvider.getUriForFile(context, "app.dorrotia.stickers.fileProvider", file)
    }

    /** Convert on the trimmer, then the own pack [packId] in the chooser: the pack as stored, which became animated. */
    private fun convertInto(activity: androidx.fragment.app.FragmentActivity, packId: Long): tallelio.LocalStickerPack {
        val root = activity.window.decorView
        val nav = activity.findNavController(R.id.fragment_container)
        ComposeScreen.tap(root, "Convert")
        assertTrue(ComposeScreen.idleUntil(root) { nav.currentDestination?.id == R.id.quaraNixFragment })
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val chooser = (host.childFragmentManager.primaryNavigationFragment as QuaraNixFragment).viewModel
        awaitTrue("packs listed") { chooser.packs.value != null }
        PackClickedAction(chooser).invoke(chooser.packs.value!!.filterIsInstance<ItemData.Pack>().single { it.id == packId })
        awaitTrue("pack id returned") { activity.isFinishing }
        val saved = call { creator.koin.get<LocalDataSource>().getById(packId) }!!
        assertTrue(saved.animated)
        return saved
    }

    /** Animated GIF: a GIF from the Tenor stand-in, handed back by the GIF picker, is trimmed and converted. */
    @Test
    fun tenorGifIsTrimmedConvertedAndStoredInAnOwnPack() {
        val packId = call { creator.koin.get<LocalDataSource>().insert(creator.emptyPack("own-gif")) }
        val gif = File(context.cacheDir, "cat.gif").apply { writeBytes(java.net.URL(localserver.LocalRestServer.start() + "tenor/media/1001.gif").readBytes()) }
        val activity = creator.fromSheet(5)
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(app.dorrotia.stickers.select_gif.ui.root.RootActivity::class.java.name, picker.intent.component!!.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("gifUri", shared(gif)))
        val root = activity.window.decorView
        assertTrue(ComposeScreen.idleUntil(root) { "0.4 s" in ComposeScreen.texts(root) })

        val saved = convertInto(activity, packId)
        val bytes = getStickerDirectory(context, "own-gif", saved.stickers.single().imageFileName).readBytes()
        assertTrue(AnimatedWebp.frames(bytes).size > 1)
        val (width, height) = AnimatedWebp.canvas(bytes)
        assertTrue(width in 1..512 && height in 1..512)
    }

    @Test
    fun pickedVideoIsTrimmedConvertedAndStoredInAnOwnPackWhichBecomesAnimated() {
        val local = creator.koin.get<LocalDataSource>()
        val packId = call { local.insert(creator.emptyPack("own-video")) }
        // The picked video, shared as a content uri.
        val video = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val uri = shared(video)
        // What the platform's decoder reads from it, given through the host's MediaMetadataRetriever: 1.2 s at 30
        // frames a second, for the shared uri (the trimmer's strip) and for the copy the converter reads.
        val shared = DataSource.toDataSource(context, uri)
        val copy = DataSource.toDataSource(File(context.cacheDir, "media/clip.mp4").path)
        ShadowMediaMetadataRetriever.addMetadata(shared, MediaMetadataRetriever.METADATA_KEY_DURATION, "1200")
        for (i in 0 until 36) {
            val frame = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(i * 7, 0, 255 - i * 7)) }
            for (source in listOf(shared, copy)) ShadowMediaMetadataRetriever.addFrame(source, i * 1_000_000L / 30, frame)
        }

        val activity = creator.fromSheet(4)
        val nav = activity.findNavController(R.id.fragment_container)
        assertEquals(R.id.videoPickerFragment, nav.currentDestination?.id)
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The app's own media picker (remote config leaves the system picker off) hands back the video.
        assertEquals("app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity", picker.intent.component!!.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("selected_media", arrayListOf(uri.toString())))
        val root = activity.window.decorView
        // The strip fills with the video's frames; the selected range is then the whole 1.2 s.
        assertTrue(ComposeScreen.idleUntil(root) { "1.2 s" in ComposeScreen.texts(root) })
        assertEquals(R.id.trimmerFragment, nav.currentDestination?.id)

        val saved = convertInto(activity, packId)
        val bytes = getStickerDirectory(context, "own-video", saved.stickers.single().imageFileName).readBytes()
        // Every second of the 36 frames, on a canvas of at most 512 x 512; the tray is its first frame.
        assertEquals(18, AnimatedWebp.frames(bytes).size)
        val (width, height) = AnimatedWebp.canvas(bytes)
        assertTrue(width in 1..512 && height in 1..512)
        assertTrue(getStickerDirectory(context, "own-video", saved.trayImageFileName).length() > 0)
    }
}
