/*
 * Builds CreateStickerActivity for an image source and adds MediaPickerFragment to its content
 * view. The tests check the gallery launch it makes and how it reacts to a cancelled or an empty
 * result. setUp starts Koin and installs a printing uncaught-exception handler. tearDown restores
 * the handler saved when the test instance was created, then stops Koin. showPicker is the shared
 * first step of both tests.
 */
package app.dorrotia.stickers.create_sticker.ui.screen.media_picker

import android.app.Activity
import android.content.Intent
import app.di.DataLayerKoin
import app.di.modules2.createStickerModule
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import app.model.StickerSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The image step: MediaPickerFragment in CreateStickerActivity's Koin scope. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaPickerFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Captured when the instance is constructed, before setUp replaces it, so tearDown can put it
     * back.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        DataLayerKoin.start(context, createStickerModule, di.modules2.StickerModules.module, di.modules.appModule)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> System.err.println("uncaught: $e") }
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        DataLayerKoin.stop(context)
    }

    private fun showPicker(): Pair<CreateStickerActivity, MediaPickerFragment> {
        val activity = Robolectric.buildActivity(
            CreateStickerActivity::class.java,
            Intent(context, CreateStickerActivity::class.java).putExtra("source", StickerSource.Image),
        ).setup().get()
        val fragment = MediaPickerFragment()
        // commitNow attaches the fragment synchronously, so by the time showPicker returns, the
        // fragment has already asked to start MediaPickerActivity.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun opensTheGalleryWithTheStickerQuotaAndClosesWhenNothingIsPicked() {
        val (activity, fragment) = showPicker()
        val launched = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaPickerActivity::class.java.name, launched.intent.component?.className)
        // The default of -1 makes a missing limit extra fail this check instead of reading as
        // zero.
        assertEquals(30, launched.intent.getIntExtra("limit", -1))
        assertFalse(activity.isFinishing)

        // The request code is derived from MediaPickerFragment.NO_VALUE, so the test follows that
        // constant. No looper idle follows, so the fragment must finish the activity within this
        // call.
        fragment.onActivityResult(MediaPickerFragment.NO_VALUE + 1, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptySelectionClosesTheScreen() {
        val (activity, fragment) = showPicker()
        // An OK result that ResultHelper builds from an empty list must close the screen just as a
        // cancel does.
        fragment.onActivityResult(
            MediaPickerFragment.NO_VALUE + 1, Activity.RESULT_OK,
            MediaPickerActivity.ResultHelper.createResult(emptyList()),
        )
        assertTrue(activity.isFinishing)
    }
}
