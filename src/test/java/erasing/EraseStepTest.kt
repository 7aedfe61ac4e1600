package erasing

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import app.di.AppModuleHolder
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ErasingRectData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState
import app.dorrotia.stickers.create_sticker.ui.screen.erase.ImageSelectData
import cache.BitmapCache
import com.bumptech.glide.Glide
import com.google.firebase.FirebaseApp
import java.io.File
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import android.os.Looper

/**
 * J11 erase step: ErasingFragment with its view model from the fragment's Koin scope (the
 * definition of EraseParamsViewModelFactory), strokes drawn on the mask in erase and restore mode,
 * undo/redo, and "done" handing the erased mask back to the editor through the bitmap cache.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EraseStepTest {
    private val context = RuntimeEnvironment.getApplication()
    private val cache = BitmapCache()

    private val eraseScope = module {
        single { cache }
        scope<ErasingFragment> {
            scoped { (data: ImageSelectData) -> EraseViewModel(data, get()) }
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
                app.di2.AppModule.module, domain.DomainModule.appModule, eraseScope,
            )
        }
    }

    @After
    fun tearDown() {
        // Glide keeps one instance per process; each Robolectric test has its own application.
        Glide.tearDown()
        stopKoin()
        app.survey.ContextHolder.instance = null
        app.survey.ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    private fun source() = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }

    private fun openEraser(): ErasingFragment {
        val file = File(context.cacheDir, "picked.png")
        file.outputStream().use { source().compress(Bitmap.CompressFormat.PNG, 100, it) }
        cache.bitmaps["mask-1"] = source()
        val state = ImageState(ImageData(ErasingRectData(0f, 0f, 1f, 1f)), file.absolutePath, "mask-1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Stickers)
        val fragment = ErasingFragment().apply {
            arguments = Bundle().apply {
                putString("data", Json.encodeToString(ImageSelectData.serializer(), ImageSelectData("item-1", state)))
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The editor gets the picked image as updateEditorImage hands it over once loaded.
        fragment.binding.eraseEditorView.setImageBitmap(source())
        val editor = fragment.binding.eraseEditorView.editor!!
        editor.layout(0, 0, 200, 200)
        // As updateEditorImage places the cached mask: over the whole image (ErasingRectData 0..1).
        editor.imageRect.set(0f, 0f, 200f, 200f)
        editor.baseBitmap = cache.bitmaps["mask-1"]
        return fragment
    }

    /** A diagonal finger stroke across the mask, from (40,40) to (160,160). */
    private fun stroke(editor: MaskEraseView) {
        val t = SystemClock.uptimeMillis()
        editor.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40f, 40f, 0))
        for (i in 1..6) editor.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 40f + i * 20, 40f + i * 20, 0))
        editor.onTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 160f, 160f, 0))
    }

    /** Presses done and returns the mask it left in the cache for the editor. */
    private fun ErasingFragment.done(): Bitmap {
        var reported: Pair<ImageState, String>? = null
        onEditorStateChange = { state, id -> reported = state to id }
        binding.doneButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val (state, id) = reported!!
        assertEquals("item-1", id)
        return cache.bitmaps[state.imageMainUrl]!!
    }

    @Test
    fun manualEraseClearsTheStrokeAndUndoBringsItBack() {
        val fragment = openEraser()
        val editor = fragment.binding.eraseEditorView.editor!!
        stroke(editor)
        val erased = fragment.done()
        assertEquals(0, Color.alpha(erased.getPixel(100, 100)))
        assertEquals(Color.BLUE, erased.getPixel(180, 20))

        fragment.binding.undo.performClick()
        assertEquals(255, Color.alpha(fragment.done().getPixel(100, 100)))
        fragment.binding.redo.performClick()
        assertEquals(0, Color.alpha(fragment.done().getPixel(100, 100)))
    }

    @Test
    fun restoreModeRepaintsAndModesFollowTheBottomBar() {
        val fragment = openEraser()
        val editor = fragment.binding.eraseEditorView.editor!!
        stroke(editor)
        fragment.binding.eraseNavigationView.views.secondRadioButton.performClick()
        assertFalse(editor.normalMode)
        stroke(editor)
        assertEquals(Color.BLUE, fragment.done().getPixel(100, 100))

        fragment.binding.eraseNavigationView.views.titleSecond.performClick()
        val viewModel = fragment.scope.get<EraseViewModel>()
        assertFalse(viewModel.modeLiveData.value!!.isZoom)
        assertTrue(viewModel.modeLiveData.value!!.isRestore)
        assertEquals(3, viewModel.history.size)
    }

    @Test
    fun strayTouchesAddNoHistoryAndUndoStopsAtTheStart() {
        val fragment = openEraser()
        val editor = fragment.binding.eraseEditorView.editor!!
        val t = SystemClock.uptimeMillis()
        // A tap (no movement) and a touch outside the image are not strokes.
        editor.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50f, 50f, 0))
        editor.onTouchEvent(MotionEvent.obtain(t, t + 1, MotionEvent.ACTION_UP, 50f, 50f, 0))
        assertFalse(editor.onTouchEvent(MotionEvent.obtain(t, t + 2, MotionEvent.ACTION_DOWN, 500f, 500f, 0)))
        fragment.binding.undo.performClick()
        fragment.binding.undo.performClick()
        val viewModel = fragment.scope.get<EraseViewModel>()
        assertEquals(1, viewModel.history.size)
        assertEquals(0, viewModel.insertIndex)
    }
}
