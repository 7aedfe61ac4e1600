/*
 * Exercises EraseViewModel's stroke history as Koin builds it. A test scope for ErasingFragment
 * creates the view model from an ImageSelectData parameter, and the app's modules supply its other
 * dependency. The history is a list of snapshots, each one a full list of strokes, and insertIndex
 * points at the current snapshot. The add helper appends a finished stroke, while undo, redo and
 * onDoneClicked move that pointer or publish its snapshot. Firebase, the survey context holder and
 * Koin are set up before every test and torn down after it, so each test starts from empty global
 * state.
 */
package erasing

import app.di.AppModuleHolder
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ErasingRectData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.data.ImageData
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.ImageState
import app.dorrotia.stickers.create_sticker.ui.screen.erase.ImageSelectData
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Erase step: EraseViewModel from the ErasingFragment scope with the ImageSelectData parameter
 * (the definition of EraseParamsViewModelFactory), manual strokes in its history, undo/redo, and
 * done handing the strokes to the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EraseStepTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    private val eraseScope = module {
        scope<ErasingFragment> {
            // The destructured value is the one passed with parametersOf; get() fills the second
            // constructor argument from the app modules.
            scoped { (data: ImageSelectData) -> EraseViewModel(data, get()) }
        }
    }

    @Before
    fun setUp() {
        // Deleting any Firebase apps left by an earlier test first keeps initializeApp from
        // failing on a duplicate default app.
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        app.survey.ContextHolder.instance = app.survey.ContextHolder(context)
        app.survey.ContextHolder.initialized = true
        koin = startKoin {
            // With overriding off, startKoin fails if any two of these modules bind the same type,
            // so setup also checks that the app modules and the erase scope do not collide.
            allowOverride(false)
            androidContext(context)
            modules(
                AppModuleHolder.appModule, app.di.modules.ServiceModules.appModule, app.di5.appModule,
                app.di2.AppModule.module, domain.DomainModule.appModule, eraseScope,
            )
        }.koin
    }

    @After
    fun tearDown() {
        stopKoin()
        app.survey.ContextHolder.instance = null
        app.survey.ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    /**
     * The image path here is what the first test expects back from imageStateFlow, and the id is
     * what the done event must carry.
     */
    private val data = ImageSelectData("item-1", ImageState(ImageData(ErasingRectData(0f, 0f, 1f, 1f)), "/images/picked.png", "mask-1"))

    /**
     * The scope id is reused in every test without clashing because Koin is stopped and restarted
     * around each one.
     */
    private fun viewModel() = koin.createScope<ErasingFragment>("erase").get<EraseViewModel> { parametersOf(data) }

    /**
     * This is a two-point stroke; only the erasing flag differs between calls, and the tests read
     * that flag back to tell strokes apart.
     */
    private fun stroke(erasing: Boolean) =
        EraseState("s", 10f, 0f, listOf(StrokePoint(1f, 1f), StrokePoint(5f, 5f)), erasing)

    /** What ErasingFragment's erase-finish handler does with a finished stroke. */
    private fun EraseViewModel.add(state: EraseState) {
        // Keeps the snapshots up to and including the current one, which drops any redo entries
        // beyond it.
        val kept = history.take(insertIndex + 1)
        // The new snapshot is the current one plus the stroke; from index 0, the starting snapshot
        // with one entry becomes a snapshot of two.
        val paths = history[insertIndex] + state
        // copy() gives the new snapshot its own EraseState instances, so editing them later leaves
        // older snapshots as they were.
        history.clear(); history.addAll(kept); history.add(paths.map { it.copy() })
        // The pointer is advanced before publishing, so statesLiveData shows the snapshot that was
        // just added.
        setStates(history[++insertIndex])
    }

    @Test
    fun manualStrokesUndoRedoAndDoneHandTheStrokesOn() {
        val vm = viewModel()
        assertEquals("/images/picked.png", vm.imageStateFlow.value.imageMainUrl)
        assertTrue(vm.modeLiveData.value!!.isZoom)
        vm.add(stroke(erasing = true))
        vm.add(stroke(erasing = false))
        // The starting snapshot already holds one entry, so after two strokes the current one has
        // three; dropping the first leaves the flags of the two strokes in order.
        assertEquals(listOf(true, false), vm.statesLiveData.value!!.drop(1).map { it.erasing })

        vm.undo()
        // Undo moves the pointer from 2 back to 1 without removing snapshot 2, which is why redo
        // can return to it.
        assertEquals(1, vm.insertIndex)
        vm.redo()
        assertEquals(2, vm.insertIndex)

        vm.onDoneClicked()
        val done = vm.events.value as EraseViewModel.EraseEvent.Loaded
        assertEquals("item-1", done.data.id)
        // There are three entries (the starting one plus both strokes) because redo restored the
        // second stroke before done was pressed.
        assertEquals(3, done.state.size)
    }

    @Test
    fun undoStopsAtTheStartAndANewStrokeDropsTheRedoEntries() {
        val vm = viewModel()
        vm.undo()
        // Undo at the first snapshot leaves the pointer at 0 instead of going negative.
        assertEquals(0, vm.insertIndex)
        vm.add(stroke(true))
        vm.add(stroke(true))
        vm.undo()
        // With the pointer at 1 after the undo, adding truncates the history to snapshots 0 and 1
        // first. The second stroke's redo entry is lost, and the new stroke becomes snapshot 2.
        vm.add(stroke(false))
        vm.redo()
        // There is nothing beyond index 2 to redo, so the history stays at three snapshots, and
        // the last one ends with the non-erasing stroke.
        assertEquals(3, vm.history.size)
        assertFalse(vm.history.last().last().erasing)
    }
}
