package erasing

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.di.AppModuleHolder
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ErasingRectData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState
import app.dorrotia.stickers.create_sticker.ui.screen.erase.ImageSelectData
import cache.BitmapCache
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.DiskCacheAdapter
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
// Legacy graphics: with native graphics this class crashes the forked test JVM when run after the
// ImageIO-based tests, so the pixels of the mask are checked in CropStepTest-style tests only.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class EraseStepTest {
    private val context = RuntimeEnvironment.getApplication()
    private val cache = BitmapCache()
    private var host: org.robolectric.android.controller.ActivityController<FragmentActivity>? = null

    private val eraseScope = module {
        single { cache }
        scope<ErasingFragment> {
            scoped { (data: ImageSelectData) -> EraseViewModel(data, get()) }
        }
    }

    @Before
    fun setUp() {
        // No disk cache: Glide's cache writes would outlive the test's Robolectric environment.
        Glide.tearDown()
        Glide.init(context, GlideBuilder().setDiskCache(DiskCacheAdapter.Factory()))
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
        host?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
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
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create().start().also { host = it }.get()
        activity.setTheme(R.style.Theme_Stickers)
        val fragment = ErasingFragment().apply {
            arguments = Bundle().apply {
                putString("data", Json.encodeToString(ImageSelectData.serializer(), ImageSelectData("item-1", state)))
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        // The window is never shown, so updateEditorImage waits for a layout and Glide loads nothing;
        // the editor gets the image and the cached mask here as updateEditorImage would hand them over.
        val editorView = fragment.binding.eraseEditorView
        editorView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        editorView.layout(0, 0, 300, 300)
        editorView.setImageBitmap(source())
        val editor = editorView.editor!!
        editor.layout(0, 0, editor.sourceBitmap.width, editor.sourceBitmap.height)
        editor.imageRect.set(0f, 0f, editor.sourceBitmap.width.toFloat(), editor.sourceBitmap.height.toFloat())
        editor.baseBitmap = cache.bitmaps["mask-1"]
        return fragment
    }

    /** A diagonal finger stroke across the mask, from 20 % to 80 % of its size, in seven points. */
    private fun stroke(editor: MaskEraseView) {
        val t = SystemClock.uptimeMillis()
        val w = editor.sourceBitmap.width / 10f
        val h = editor.sourceBitmap.height / 10f
        editor.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 2 * w, 2 * h, 0))
        for (i in 1..6) editor.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, (2 + i) * w, (2 + i) * h, 0))
        editor.onTouchEvent(MotionEvent.obtain(t, t + 9, MotionEvent.ACTION_UP, 8 * w, 8 * h, 0))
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
    fun manualEraseRecordsStrokesWithUndoRedoAndDoneHandsBackTheMask() {
        val fragment = openEraser()
        val editor = fragment.binding.eraseEditorView.editor!!
        stroke(editor)
        val viewModel = fragment.scope.get<EraseViewModel>()
        assertEquals(1, viewModel.insertIndex)
        val erase = viewModel.statesLiveData.value!!.last()
        assertTrue(erase.erasing)
        assertEquals(7, erase.erasingPoints.size)
        fragment.binding.undo.performClick()
        assertEquals(0, viewModel.insertIndex)
        assertTrue(viewModel.statesLiveData.value!!.single().erasingPoints.isEmpty())
        fragment.binding.redo.performClick()
        assertEquals(1, viewModel.insertIndex)

        val before = cache.bitmaps.keys.toSet()
        fragment.done()
        assertEquals(1, (cache.bitmaps.keys - before).size)
    }

    @Test
    fun restoreModeRecordsRestoreStrokesAndModesFollowTheBottomBar() {
        val fragment = openEraser()
        val editor = fragment.binding.eraseEditorView.editor!!
        stroke(editor)
        fragment.binding.eraseNavigationView.views.secondRadioButton.performClick()
        assertFalse(editor.normalMode)
        stroke(editor)
        val viewModel = fragment.scope.get<EraseViewModel>()
        assertEquals(listOf(true, false), viewModel.statesLiveData.value!!.drop(1).map { it.erasing })

        fragment.binding.eraseNavigationView.views.titleSecond.performClick()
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
