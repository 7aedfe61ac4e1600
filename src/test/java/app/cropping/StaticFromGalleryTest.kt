package app.cropping

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.navigation.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.auth.LocalDataSource
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackClickedAction
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixViewModel
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerTest
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackItem
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.mainscreen.UiAction
import cache.BitmapCache
import com.quasanix.android.webpandroid.encoder.AnimatedWebp
import createsticker.CreateStickerViewModel
import erasing.ErasingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.call
import storage.getStickerDirectory
import tallelio.LocalStickerPack
import java.io.File

/**
 * From the main screen: "static from gallery" opens the creator, whose picker step opens the
 * media picker on the device's images; the picked image opens in the crop step, a shape crop is
 * handed on to the adjust step as its first layer, erased in part, a text is added, and the
 * sticker is saved into an own pack, which the pack screen then shows. Native graphics, so that
 * Bitmap.compress writes WebP (the legacy shadow writes nothing for WEBP).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = android.app.Application::class)
class StaticFromGalleryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        localserver.LocalRestServer.start() // before Koin: AppConfig reads the editor's address once
        ShellKoin.start()
        MediaPickerTest.deviceWithMediaStore(context)
    }

    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        ShellKoin.stop()
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = android.os.SystemClock.uptimeMillis()
        MotionEvent.obtain(time, time, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
    }

    /** What [activity] shows (saved as target/adjust/[name].png to look at), and [view]'s middle in it. */
    private fun shot(activity: Activity, name: String): Bitmap {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/adjust").apply { mkdirs() }.resolve("$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return bitmap
    }

    private fun center(view: View) = IntArray(2).also { view.getLocationInWindow(it) }.let { it[0] + view.width / 2 to it[1] + view.height / 2 }

    private fun tap(view: View, x: Float, y: Float) {
        touch(view, MotionEvent.ACTION_DOWN, x, y)
        touch(view, MotionEvent.ACTION_UP, x, y)
        idle()
    }

    /** The main screen, the creator it started for result, and the media picker the creator's first step started. */
    class Creator(val main: MainActivity, val intent: Intent, val activity: CreateStickerActivity, val picker: Intent) {
        val nav get() = activity.findNavController(R.id.fragment_container)
        private val host get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

        /** Picks [uri] in the gallery (behind its camera tile) and hands the pick back to the creator: the crop step. */
        fun pick(uri: String): Pair<GalleryFragment, CroppingFragment> {
            val screen = Robolectric.buildActivity(MediaPickerActivity::class.java, picker).setup().get()
            idle()
            val gallery = screen.supportFragmentManager.findFragmentByTag("gallery")!!
                .childFragmentManager.fragments.single() as GalleryFragment
            val grid = gallery.binding.recyclerView
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            grid.layout(0, 0, 480, 800)
            val position = gallery.imageAdapter.itemList.indexOfFirst { (it as? GalleryItem.MediaItem)?.imageUri == uri }
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            idle()
            assertTrue(screen.isFinishing)
            shadowOf(activity).receiveResult(picker, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            idle()
            assertEquals(R.id.croppingFragment, nav.currentDestination?.id)
            return gallery to host.childFragmentManager.fragments.single() as CroppingFragment
        }

        /** A [shape] crop, then next: the adjust step, which opens with the cut. */
        fun cropAndGoOn(crop: CroppingFragment, shape: CropShape): AdjustingFragment {
            crop.binding.shapePopup.shapeTypeHandler!!.invoke(crop.cropViewModel.shapes.first { it.shapeType == shape })
            idle()
            // Drawn as a device draws it: the shape overlay lays out its path while drawing.
            activity.window.decorView.draw(Canvas(Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)))
            crop.binding.nextButton.performClick()
            idle()
            assertEquals(R.id.adjustingFragment, nav.currentDestination?.id)
            return host.childFragmentManager.primaryNavigationFragment as AdjustingFragment
        }

        /** Next on the adjust step, then an existing own pack [identifier]: the creator ends with the sticker's file stored. */
        fun saveIntoOwnPack(adjust: AdjustingFragment, identifier: String): File {
            val local = activity.scope.get<LocalDataSource>()
            val packId = call { local.insert(LocalStickerPack(
                name = "Mine", ownerId = null, identifier = identifier, trayImageFileName = "", imageDataVersion = "1",
                avoidCache = false, isLocal = true, isSynced = false, isPublic = false, stickers = emptyList(), tags = emptyList(),
                telegramLink = null, emojiSet = emptyList(), createdAt = null, updatedAt = null, animated = false,
            )) }
            adjust.binding.nextButton.performClick()
            idleUntil("pack chooser shown") { nav.currentDestination?.id == R.id.quaraNixFragment }
            assertEquals("decoratedBitmap", activity.scope.get<CreateStickerViewModel>().stickerPath)
            val chooser = activity.scope.get<QuaraNixViewModel>()
            idleUntil("packs listed") { chooser.packs.value != null }
            PackClickedAction(chooser).invoke(chooser.packs.value!!.filterIsInstance<ItemData.Pack>().single { it.id == packId })
            idleUntil("pack id returned") { activity.isFinishing }
            val saved = call { local.getById(packId) }!!
            return getStickerDirectory(activity, identifier, saved.stickers.single().imageFileName)
        }
    }

    companion object {
        fun idle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(5) }

        fun idleUntil(what: String, condition: () -> Boolean) {
            repeat(300) { if (condition()) return; idle() }
            throw AssertionError("timed out: $what")
        }

        /** The creator the main screen starts when [choose] picks a way on it, and the picker its first step starts. */
        fun openCreator(choose: (MainActivity) -> Unit): Creator {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle()
            choose(main)
            idle()
            val started = shadowOf(main).nextStartedActivityForResult
            assertEquals(CreateStickerActivity::class.java.name, started.intent.component!!.className)
            val creator = Robolectric.buildActivity(CreateStickerActivity::class.java, started.intent).setup().visible().get()
            idle()
            val picker = shadowOf(creator).nextStartedActivityForResult.intent
            assertEquals(MediaPickerActivity::class.java.name, picker.component!!.className)
            return Creator(main, started.intent, creator, picker)
        }

        private fun openCreator() = openCreator { it.viewModel.sendAction(UiAction.ModeChanged(1)) } // STATIC_FROM_GALLERY (ordinal 0)
    }

    @Test
    fun thePickedImageIsCroppedErasedGivenATextAndSavedIntoAnOwnPack() {
        MediaPickerTest.putPng(context, "first", "Camera", 100, Color.RED)
        val second = MediaPickerTest.putPng(context, "second", "Camera", 200, Color.BLUE)
        val creator = openCreator()

        // The gallery shows both images behind the camera tile; a click picks one, which the
        // creator shows in its crop step.
        val (gallery, crop) = creator.pick(second)
        assertEquals(3, gallery.imageAdapter.itemList.size)
        assertEquals(second, (gallery.imageAdapter.itemList[1] as GalleryItem.MediaItem).imageUri)
        idleUntil("picked image shown for cropping") { crop.binding.croppingView.bitmap != null }

        // A heart shape: the cut is square, handed on under the keys the next steps read; next
        // opens the adjust step with the cut as its first layer.
        val adjust = creator.cropAndGoOn(crop, CropShape.Heart)
        val engine = creator.activity.scope.get<CreateStickerViewModel>()
        assertEquals("editedBitmap", engine.editedBitmapKey)
        val cut = creator.activity.scope.get<BitmapCache>().bitmaps["editedBitmap"]
        assertNotNull(cut)
        assertEquals(cut!!.width.toFloat(), cut.height.toFloat(), 2f)
        assertTrue(engine.imageData!!.erasingRectData.left > 0f)
        val layer = adjust.adjustViewModel.layers.value!!.single() as EditorState.EditorImageState
        assertEquals("editedBitmap", layer.state.imageKey)
        assertNotNull(adjust.binding.editorView.findStickerByKey(layer.id))

        // Erase: a tap selects the cut, a tap on its edit corner opens the erase step over the editor.
        val editor = adjust.binding.editorView
        idleUntil("cut laid out") { (editor.findStickerByKey(layer.id)?.width ?: 0) > 0 }
        val item = editor.findStickerByKey(layer.id)!!
        // The canvas shows the cut: its middle is the picked image's blue (the backdrop lies under the editor).
        assertEquals(Color.BLUE, shot(creator.activity, "adjust").getPixel(center(item).first, center(item).second))
        tap(item, item.width / 2f, item.height / 2f)
        assertTrue(item.isCurrent)
        val corner = item.getTopRightButtonRect()
        tap(item, corner.centerX(), corner.centerY())
        val erase = adjust.childFragmentManager.fragments.filterIsInstance<ErasingFragment>().single()
        idleUntil("image in the eraser") { (erase.binding.eraseEditorView.editor?.width ?: 0) > 0 }
        val eraser = erase.binding.eraseEditorView.editor!!
        val cx = eraser.width / 2f
        val cy = eraser.height / 2f
        assertTrue(Color.alpha(eraser.maskBitmap.getPixel(cx.toInt(), cy.toInt())) > 0)
        // One brush stroke through the middle, then done: the cut comes back with a hole there.
        touch(eraser, MotionEvent.ACTION_DOWN, cx - 12, cy - 9)
        for (i in 1..6) touch(eraser, MotionEvent.ACTION_MOVE, cx - 12 + 4 * i, cy - 9 + 3 * i)
        touch(eraser, MotionEvent.ACTION_UP, cx + 12, cy + 9)
        idle()
        erase.binding.doneButton.performClick()
        idle()
        val erased = adjust.adjustViewModel.layers.value!!.single() as EditorState.EditorImageState
        assertEquals(layer.id, erased.id)
        assertNotEquals("editedBitmap", erased.state.imageKey)
        val hole = creator.activity.scope.get<BitmapCache>().bitmaps[erased.state.imageKey]!!
        val rect = erased.state.imageData.erasingRectData
        assertEquals(0, Color.alpha(hole.getPixel((cx - rect.left * eraser.maskBitmap.width).toInt(), (cy - rect.top * eraser.maskBitmap.height).toInt())))
        assertEquals(erased.state.imageKey, editor.findStickerByKey(layer.id)!!.state.state.imageKey)

        // Text: the text tool opens the picker; the typed text, done, becomes a second layer.
        adjust.binding.navigation.findViewById<View>(R.id.textRadioButton).performClick()
        idle()
        val text = adjust.childFragmentManager.fragments.filterIsInstance<TextSelectFragment>().single()
        text.binding.editTextView.setText("Hi")
        text.binding.decorationHeaderView.findViewById<View>(R.id.doneImageView).performClick()
        idle()
        val layers = adjust.adjustViewModel.layers.value!!
        assertEquals(listOf("Hi"), layers.filterIsInstance<EditorState.EditorTextState>().map { it.state.text })
        assertEquals(erased, layers.filterIsInstance<EditorState.EditorImageState>().single())

        // Next there, then an existing own pack: the sticker is stored in it as a 512x512 WebP.
        val file = creator.saveIntoOwnPack(adjust, "own-gallery")
        assertEquals(512 to 512, AnimatedWebp.size(file.readBytes()))

        // The main screen opens the pack screen on the creator's result; it lists the new sticker.
        shadowOf(creator.main).receiveResult(creator.intent, shadowOf(creator.activity).resultCode, shadowOf(creator.activity).resultIntent)
        idle()
        val opened = generateSequence { shadowOf(creator.main).nextStartedActivity }
            .first { it.component?.className == ZalriNixActivity::class.java.name }
        val packScreen = Robolectric.buildActivity(ZalriNixActivity::class.java, opened).setup().get()
        idleUntil("pack shown") { packScreen.viewModel.pack.value != null }
        assertEquals(listOf(file.absolutePath), packScreen.viewModel.pack.value!!.items.filterIsInstance<PackItem.Sticker>().map { it.imageUrl })
    }

    /** The adjust step's border tool: the outline popup lists the colours and thicknesses, and a tapped thickness is chosen. */
    @Test
    fun theBorderToolListsTheOutlineChoicesAndATappedThicknessIsChosen() {
        val creator = openCreator()
        val (_, crop) = creator.pick(MediaPickerTest.putPng(context, "first", "Camera", 100, Color.RED))
        idleUntil("picked image shown for cropping") { crop.binding.croppingView.bitmap != null }
        val adjust = creator.cropAndGoOn(crop, CropShape.Rect)
        adjust.binding.navigation.findViewById<View>(R.id.borderRadioButton).performClick()
        idle()
        val popup = adjust.overlayView!!
        val state = adjust.adjustViewModel.uiState.value!!
        val thickness = popup.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.thicknessRecyclerView)
        assertEquals(state.colors.size, popup.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.colorsRecyclerView).adapter!!.itemCount)
        assertEquals(state.thickness.size, thickness.adapter!!.itemCount)
        thickness.measure(0, 0); thickness.layout(0, 0, 1080, 200)
        thickness.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertEquals(listOf(1), adjust.adjustViewModel.uiState.value!!.thickness.filter { it.selected }.map { it.id })
    }

    /** The crop step's background removal on the local editor server: the processing message closes and the cut-out asks to be confirmed. */
    @Test
    fun backgroundRemovalClosesTheProcessingMessageAndShowsTheCutOut() {
        val (_, crop) = openCreator().pick(MediaPickerTest.putPng(context, "first", "Camera", 100, Color.RED))
        crop.cropViewModel.remoteBgErase(File(context.cacheDir, "first.png").readBytes())
        idleUntil("cut-out shown") { org.robolectric.shadows.ShadowDialog.getLatestDialog() is dialogs.ConfirmDialog }
        assertEquals(null, crop.parentFragmentManager.findFragmentByTag("loading"))
    }

    @Test
    fun pickingNothingEndsTheFlow() {
        val creator = openCreator()
        shadowOf(creator.activity).receiveResult(creator.picker, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(creator.activity.isFinishing)
    }
}
