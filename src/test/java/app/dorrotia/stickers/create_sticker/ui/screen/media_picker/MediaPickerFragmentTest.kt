package app.dorrotia.stickers.create_sticker.ui.screen.media_picker

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.di.AppModuleHolder
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import app.model.StickerSource
import app.model.TimestampedSize
import com.google.firebase.FirebaseApp
import createsticker.AddAnimatedStickerUseCase
import createsticker.AddStickerUseCase
import createsticker.AddStickersUseCase
import createsticker.CreateStickerViewModel
import createsticker.picker.PickerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import cache.BitmapCache
import usecases.UploadStickerPackUseCase
import createsticker.navigation.CreateStickerViewModel as NavigationViewModel

/** J11's image step: MediaPickerFragment in CreateStickerActivity's Koin scope. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaPickerFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    // The activity-scope definitions of createStickerModule that this screen uses.
    private val createStickerScope = module {
        factory { UploadStickerPackUseCase(get(), get(), get(), get()) }
        scope<CreateStickerActivity> {
            factory { AddStickerUseCase(get(), get(), get(), get(), get()) }
            factory { AddStickersUseCase(get(), get(), get(), get()) }
            factory { AddAnimatedStickerUseCase(get(), get(), get(), get(), get()) }
            scoped { (source: StickerSource, packInfo: TimestampedSize?) ->
                CreateStickerViewModel(get<SavedStateHandle>(), source, packInfo, get(), get(), get(), get())
            }
            viewModel { PickerViewModel(get()) }
            viewModel { NavigationViewModel(get()) }
            scoped { BitmapCache() }
        }
    }

    @Before
    fun setUp() {
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        app.survey.ContextHolder.instance = app.survey.ContextHolder(context)
        app.survey.ContextHolder.initialized = true
        startKoin {
            allowOverride(false)
            androidContext(context)
            modules(
                AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                app.di2.AppModule.module, domain.DomainModule.appModule, createStickerScope,
            )
        }
        Thread.setDefaultUncaughtExceptionHandler { _, e -> System.err.println("uncaught: $e") }
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        stopKoin()
        app.survey.ContextHolder.instance = null
        app.survey.ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    private fun showPicker(): Pair<CreateStickerActivity, MediaPickerFragment> {
        val activity = Robolectric.buildActivity(
            CreateStickerActivity::class.java,
            Intent(context, CreateStickerActivity::class.java).putExtra("source", StickerSource.Image),
        ).setup().get()
        val fragment = MediaPickerFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    @Test
    fun opensTheGalleryWithTheStickerQuotaAndClosesWhenNothingIsPicked() {
        val (activity, fragment) = showPicker()
        val launched = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaPickerActivity::class.java.name, launched.intent.component?.className)
        assertEquals(30, launched.intent.getIntExtra("limit", -1))
        assertFalse(activity.isFinishing)

        fragment.onActivityResult(MediaPickerFragment.NO_VALUE + 1, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anEmptySelectionClosesTheScreen() {
        val (activity, fragment) = showPicker()
        fragment.onActivityResult(
            MediaPickerFragment.NO_VALUE + 1, Activity.RESULT_OK,
            MediaPickerActivity.ResultHelper.createResult(emptyList()),
        )
        assertTrue(activity.isFinishing)
    }
}
