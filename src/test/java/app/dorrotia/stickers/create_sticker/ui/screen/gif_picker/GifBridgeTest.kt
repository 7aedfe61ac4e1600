package app.dorrotia.stickers.create_sticker.ui.screen.gif_picker

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import app.dorrotia.stickers.select_gif.ui.root.RootActivity
import app.model.StickerSource
import app.model.TimestampedSize
import com.google.firebase.FirebaseApp
import createsticker.CreateStickerViewModel
import createsticker.picker.PickerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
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

/** J13 animated: the create-sticker flow's GIF step opens the picker in GIF mode; a cancelled pick closes the flow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GifBridgeTest {
    private val context = RuntimeEnvironment.getApplication()

    // The activity-scope definitions of createStickerModule this step uses (the module itself does not compile yet).
    private val createStickerScope = module {
        factory { usecases.UploadStickerPackUseCase(get(), get(), get(), get()) }
        scope<CreateStickerActivity> {
            factory { createsticker.AddStickerUseCase(get(), get(), get(), get(), get()) }
            factory { createsticker.AddStickersUseCase(get(), get(), get(), get()) }
            factory { createsticker.AddAnimatedStickerUseCase(get(), get(), get(), get(), get()) }
            scoped { (source: StickerSource, packInfo: TimestampedSize?) ->
                CreateStickerViewModel(get<SavedStateHandle>(), source, packInfo, get(), get(), get(), get())
            }
            viewModel { PickerViewModel(get()) }
            viewModel { alnemex.AlneMexViewModel() }
            scoped { cache.BitmapCache() }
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
                app.di.AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                app.di2.AppModule.module, domain.DomainModule.appModule, createStickerScope,
            )
        }
        // Firebase threads fail late on this host (no Play services); they must not end the test JVM.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> System.err.println("uncaught: $e") }
    }

    @After
    fun tearDown() {
        stopKoin()
        app.survey.ContextHolder.instance = null
        app.survey.ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    @Test
    fun gifStepOpensThePickerAndACancelledPickClosesTheFlow() {
        val activity = Robolectric.buildActivity(
            CreateStickerActivity::class.java,
            Intent(context, CreateStickerActivity::class.java).putExtra("source", StickerSource.AnimatedGif),
        ).setup().get()
        val bridge = AlneMexFragment()
        activity.supportFragmentManager.beginTransaction().add(bridge, "gif").commitNow()

        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RootActivity::class.java.name, picker.intent.component!!.className)
        assertEquals(PickerMode.GIF, picker.intent.getSerializableExtra("mode"))

        @Suppress("DEPRECATION")
        bridge.onActivityResult(1, Activity.RESULT_CANCELED, null)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
