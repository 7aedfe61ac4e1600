package app.cropping

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.navigation.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.auth.LocalDataSource
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackClickedAction
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixViewModel
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerTest
import app.mainscreen.UiAction
import cache.BitmapCache
import createsticker.CreateStickerViewModel
import org.junit.After
import org.junit.Assert.assertEquals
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
import repository.call
import storage.getStickerDirectory
import tallelio.LocalStickerPack

/**
 * J11's first steps from the main screen: "static from gallery" opens the creator, whose picker
 * step opens the media picker on the device's images; the picked image opens in the crop step,
 * and a shape crop is handed on to the adjust step as its first layer and saved into an own pack.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StaticFromGalleryTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShellKoin.start()
        MediaPickerTest.deviceWithMediaStore(context)
    }

    @After
    fun tearDown() = ShellKoin.stop()

    private fun idle() = repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(5) }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        repeat(300) { if (condition()) return; idle() }
        throw AssertionError("timed out: $what")
    }

    /** The creator the main screen starts for "static from gallery", and the picker its first step starts. */
    private fun openCreator(): Pair<CreateStickerActivity, Intent> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.viewModel.sendAction(UiAction.ModeChanged(1)) // STATIC_FROM_GALLERY (ordinal 0)
        idle()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(CreateStickerActivity::class.java.name, started.intent.component!!.className)
        val creator = Robolectric.buildActivity(CreateStickerActivity::class.java, started.intent).setup().visible().get()
        idle()
        val picker = shadowOf(creator).nextStartedActivityForResult.intent
        assertEquals(MediaPickerActivity::class.java.name, picker.component!!.className)
        return creator to picker
    }

    @Test
    fun thePickedImageIsCroppedToAShapeAndHandedOn() {
        MediaPickerTest.putPng(context, "first", "Camera", 100, Color.RED)
        val second = MediaPickerTest.putPng(context, "second", "Camera", 200, Color.BLUE)
        val (creator, pickerIntent) = openCreator()

        // The gallery shows both images behind the camera tile; a click picks one.
        val picker = Robolectric.buildActivity(MediaPickerActivity::class.java, pickerIntent).setup().get()
        idle()
        val gallery = picker.supportFragmentManager.findFragmentByTag("gallery")!!
            .childFragmentManager.fragments.single() as GalleryFragment
        assertEquals(3, gallery.imageAdapter.itemList.size)
        val grid = gallery.binding.recyclerView
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 480, 800)
        assertEquals(second, (gallery.imageAdapter.itemList[1] as GalleryItem.MediaItem).imageUri)
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        idle()
        assertTrue(picker.isFinishing)

        // The pick comes back to the creator, which goes on to the crop step with it.
        shadowOf(creator).receiveResult(pickerIntent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
        val nav = creator.findNavController(R.id.fragment_container)
        assertEquals(R.id.croppingFragment, nav.currentDestination?.id)
        val crop = creator.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            .childFragmentManager.fragments.single() as CroppingFragment
        idleUntil("picked image shown for cropping") { crop.binding.croppingView.bitmap != null }

        // A heart shape: the cut is square, handed on under the keys the next steps read.
        crop.binding.shapePopup.shapeTypeHandler!!.invoke(crop.cropViewModel.shapes.first { it.shapeType == CropShape.Heart })
        idle()
        // Next opens the adjust step with the cut as its first layer.
        crop.binding.nextButton.performClick()
        idle()
        val engine = creator.scope.get<CreateStickerViewModel>()
        assertEquals("editedBitmap", engine.editedBitmapKey)
        val cut = creator.scope.get<BitmapCache>().bitmaps["editedBitmap"]
        assertNotNull(cut)
        assertEquals(cut!!.width.toFloat(), cut.height.toFloat(), 2f)
        assertTrue(engine.imageData!!.erasingRectData.left > 0f)
        assertEquals(R.id.adjustingFragment, nav.currentDestination?.id)
        val adjust = creator.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
            .childFragmentManager.primaryNavigationFragment as AdjustingFragment
        val layer = adjust.adjustViewModel.layers.value!!.single() as EditorState.EditorImageState
        assertEquals("editedBitmap", layer.state.imageKey)
        assertNotNull(adjust.binding.editorView.findStickerByKey(layer.id))

        // Next there, then an existing own pack: a sticker made from the cut is stored in it.
        val local = creator.scope.get<LocalDataSource>()
        val packId = call { local.insert(LocalStickerPack(
            name = "Mine", ownerId = null, identifier = "own-gallery", trayImageFileName = "", imageDataVersion = "1",
            avoidCache = false, isLocal = true, isSynced = false, isPublic = false, stickers = emptyList(), tags = emptyList(),
            telegramLink = null, emojiSet = emptyList(), createdAt = null, updatedAt = null, animated = false,
        )) }
        adjust.binding.nextButton.performClick()
        idleUntil("pack chooser shown") { nav.currentDestination?.id == R.id.quaraNixFragment }
        val chooser = creator.scope.get<QuaraNixViewModel>()
        idleUntil("packs listed") { chooser.packs.value != null }
        PackClickedAction(chooser).invoke(chooser.packs.value!!.filterIsInstance<ItemData.Pack>().single { it.id == packId })
        idleUntil("pack id returned") { creator.isFinishing }
        val saved = call { local.getById(packId) }!!
        assertTrue(getStickerDirectory(context, "own-gallery", saved.stickers.single().imageFileName).length() > 0)
    }

    @Test
    fun pickingNothingEndsTheFlow() {
        val (creator, pickerIntent) = openCreator()
        shadowOf(creator).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(creator.isFinishing)
    }
}
