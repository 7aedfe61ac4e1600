package app.sticker.webp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.select_gif.utils.DummyFileProvider
import app.feed.ui.ComposeScreen
import app.model.StickerSource
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** J12 from "animated from gallery": the video the media picker hands back opens the trimmer on it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class AnimatedStickerFlowTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        koin = ShellKoin.start(guest = false)
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        ShellKoin.stop()
    }

    @Test
    fun pickedVideoOpensTheTrimmer() {
        // The picked video, shared as a content uri, and its length as the platform reads it
        // through the host's MediaMetadataRetriever.
        val provider = android.content.pm.ProviderInfo().apply { authority = "app.dorrotia.stickers.fileProvider"; grantUriPermissions = true }
        Robolectric.buildContentProvider(DummyFileProvider::class.java).create(provider)
        val video = File(context.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        val uri: Uri = FileProvider.getUriForFile(context, "app.dorrotia.stickers.fileProvider", video)
        ShadowMediaMetadataRetriever.addMetadata(
            org.robolectric.shadows.util.DataSource.toDataSource(context, uri), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")

        val activity = Robolectric.buildActivity(
            CreateStickerActivity::class.java,
            Intent(context, CreateStickerActivity::class.java).putExtra("source", StickerSource.AnimatedGallery),
        ).setup().get()
        val navController = activity.findNavController(R.id.fragment_container)
        assertEquals(R.id.videoPickerFragment, navController.currentDestination?.id)
        val picker = shadowOf(activity).nextStartedActivityForResult
        // The app's own media picker (remote config leaves the system picker off) hands back the video.
        assertEquals("app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity", picker.intent.component!!.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("selected_media", arrayListOf(uri.toString())))
        val root = activity.window.decorView
        assertTrue(ComposeScreen.idleUntil(root) { navController.currentDestination?.id == R.id.trimmerFragment })
    }
}
