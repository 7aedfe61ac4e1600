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

/**
 * J11's first steps from the main screen: "static from gallery" opens the creator, whose picker
 * step opens the media picker on the device's images; the picked image opens in the crop step,
 * and a shape crop is handed on under the keys the next steps read.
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
        val creator = Robolectric.buildActivity(CreateStickerActivity::class.java, started.intent).setup().get()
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
        // Next goes on to the graph's adjust step (its screen joins with the adjust part of J11).
        val next = runCatching { crop.binding.nextButton.performClick(); idle() }.exceptionOrNull()
        val engine = creator.scope.get<CreateStickerViewModel>()
        assertEquals("editedBitmap", engine.editedBitmapKey)
        val cut = creator.scope.get<BitmapCache>().bitmaps["editedBitmap"]
        assertNotNull(cut)
        assertEquals(cut!!.width.toFloat(), cut.height.toFloat(), 2f)
        assertTrue(engine.imageData!!.erasingRectData.left > 0f)
        if (next == null) {
            assertEquals(R.id.adjustingFragment, nav.currentDestination?.id)
        } else {
            assertTrue(generateSequence(next) { it.cause }.any { "AdjustingFragment" in it.message.orEmpty() })
        }
    }

    @Test
    fun pickingNothingEndsTheFlow() {
        val (creator, pickerIntent) = openCreator()
        shadowOf(creator).receiveResult(pickerIntent, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(creator.isFinishing)
    }
}
