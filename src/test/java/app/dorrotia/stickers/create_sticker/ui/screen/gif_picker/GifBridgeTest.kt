/*
 * Builds CreateStickerActivity with an animated GIF source and attaches AlneMexFragment as a
 * headless fragment. It then checks which activity the fragment starts and what a cancelled result
 * does. Koin starts fresh before the test and stops after it.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.gif_picker

import android.app.Activity
import android.content.Intent
import app.di.DataLayerKoin
import app.di.modules2.createStickerModule
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import app.dorrotia.stickers.select_gif.ui.root.RootActivity
import app.model.StickerSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Animated sticker: the create-sticker flow's GIF step opens the picker in GIF mode; a cancelled pick closes the flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GifBridgeTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        DataLayerKoin.start(context, createStickerModule, di.modules2.StickerModules.module, di.modules.appModule)
        // Firebase threads fail late on this host (no Play services); they must not end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> System.err.println("uncaught: $e") }
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    @Test
    fun gifStepOpensThePickerAndACancelledPickClosesTheFlow() {
        val activity = Robolectric.buildActivity(
            CreateStickerActivity::class.java,
            Intent(context, CreateStickerActivity::class.java).putExtra("source", StickerSource.AnimatedGif),
        ).setup().get()
        // The fragment is added without a container id, so it has no view. commitNow runs its
        // lifecycle at once, and the picker is started during that call.
        val bridge = AlneMexFragment()
        activity.supportFragmentManager.beginTransaction().add(bridge, "gif").commitNow()

        // Robolectric records started activities instead of launching them. This reads the next
        // one started for a result and is null if there was none, so the following line would
        // throw.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RootActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(PickerMode.GIF, picker.intent.getSerializableExtra("mode"))

        // The deprecated callback is called directly, with request code 1 and no data, as the
        // framework would after the picker is cancelled.
        @Suppress("DEPRECATION")
        bridge.onActivityResult(1, Activity.RESULT_CANCELED, null)
        // Drains the main looper so any work posted by the result handler runs before isFinishing
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
