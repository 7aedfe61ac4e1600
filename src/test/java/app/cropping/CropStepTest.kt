package app.cropping

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.di.DataLayerKoin
import app.di.modules2.createStickerModule
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingView
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.model.StickerSource
import createsticker.CreateStickerViewModel
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import localserver.LocalRestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import repository.call

/**
 * Crop step: CroppingViewModel bound as createStickerModule binds it (activity scope, sharing the
 * scoped CreateStickerViewModel), the crop view cutting the picked image, and the remote background
 * removal through RemoteApi on the local editor server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
// Legacy graphics: native bitmaps left by these tests crashed the shared test JVM later on, so the
// crops are checked by their geometry and the removed background by decoding the PNG in Java.
@GraphicsMode(GraphicsMode.Mode.LEGACY)
class CropStepTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var scope: Scope

    @Before
    fun setUp() {
        LocalRestServer.start()
        val koin = DataLayerKoin.start(context, createStickerModule, di.modules2.StickerModules.module, di.modules.appModule)
        scope = koin.createScope<CreateStickerActivity>("create-sticker")
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    private fun engine(source: StickerSource, images: Array<String>) = scope.get<CreateStickerViewModel> {
        parametersOf(source, null, SavedStateHandle(mapOf("images" to images)))
    }

    /** A 300×200 image: white, with a red block in the middle. */
    private fun image() = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply {
        eraseColor(Color.WHITE)
        for (x in 100 until 200) for (y in 50 until 150) setPixel(x, y, Color.RED)
    }

    private fun croppingView(): CroppingView {
        val view = CroppingView(context, Robolectric.buildAttributeSet().build())
        render(view)
        view.setImageBitmap(image())
        return view
    }

    /** Lays the view out and draws it once, as the screen does before the user confirms a crop. */
    private fun render(view: CroppingView) {
        val spec = View.MeasureSpec.makeMeasureSpec(340, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 340, 340)
        view.draw(Canvas(Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun pickedImageOpensInTheCropScreenWithItsShapes() {
        engine(StickerSource.Image, arrayOf("/images/picked.png"))
        val crop = scope.get<CroppingViewModel>()
        assertEquals("/images/picked.png", crop.imagePath.value)
        assertEquals(14, crop.shapeList.value!!.size)
        assertEquals(CropShape.Rect, crop.shapeList.value!!.first().shapeType)
        // Step 1 of 3: one image picked, no pack chosen yet.
        assertEquals(3, crop.sizeState.value!!.totalSteps)
        assertEquals(1, crop.sizeState.value!!.currentStep)
        // Without remote enablement and premium the remove-background toggle stays off.
        assertFalse(crop.toolbarItems.value!!.filterIsInstance<CroppingViewModel.ToolbarItem.ToggleItem>().single().enabled)
    }

    @Test
    fun rectAndShapeCropsCutThePickedImage() {
        val view = croppingView()
        // No shape chosen: the whole (fitted) image.
        val whole = view.getEditedBitmap()!!
        assertEquals(2f / 3f, whole.height.toFloat() / whole.width, 0.02f)

        view.setShapeType(CropShape.Rect)
        val rect = view.getEditedBitmap()!!
        // The rect frame keeps the middle 60 % of each side, with the red block inside it.
        assertEquals(whole.width * 0.6f, rect.width.toFloat(), 2f)
        assertEquals(whole.height * 0.6f, rect.height.toFloat(), 2f)

        view.setShapeType(CropShape.Circle)
        render(view)
        val circle = view.getEditedBitmap()!!
        // Every shape but Rect crops to a square frame.
        assertEquals(circle.width.toFloat(), circle.height.toFloat(), 2f)
        // The crop result carries where it lies in the image, relative to the image size.
        val area = view.imageData.erasingRectData
        assertTrue(area.left > 0f && area.right < 1f && area.left < area.right)
    }

    @Test
    fun clearingTheCropReturnsTheWholeImage() {
        val view = croppingView()
        val whole = view.getEditedBitmap()!!
        view.setShapeType(CropShape.Heart)
        view.clearCrop()
        val after = view.getEditedBitmap()!!
        assertEquals(whole.width, after.width)
        assertEquals(whole.height, after.height)
    }

    /** Traces one freehand stroke through [points] (view coordinates), from down to up. */
    private fun trace(view: CroppingView, vararg points: Pair<Float, Float>) {
        points.forEachIndexed { i, (x, y) ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE
            view.onTouchEvent(MotionEvent.obtain(0, i.toLong(), action, x, y, 0))
        }
        val (x, y) = points.last()
        view.onTouchEvent(MotionEvent.obtain(0, points.size.toLong(), MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aSecondFreehandStrokeReplacesTheFirst() {
        val view = croppingView()
        view.state = 2
        trace(view, 50f to 100f, 150f to 100f, 150f to 200f, 50f to 200f)
        trace(view, 200f to 150f, 300f to 150f, 300f to 250f, 200f to 250f)
        // Only the second stroke is the crop: it starts right of the image's middle.
        val area = view.imageData.erasingRectData
        assertTrue(area.toString(), area.left > 0.5f && area.right < 1f)
    }

    @Test
    fun remoteBackgroundRemovalReturnsTheCutOutImage() {
        engine(StickerSource.Image, arrayOf("/images/picked.png"))
        val crop = scope.get<CroppingViewModel>()
        val picked = java.awt.image.BufferedImage(300, 200, java.awt.image.BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until 200) for (x in 0 until 300) setRGB(x, y, if (x in 100 until 200 && y in 50 until 150) 0xFF0000 else 0xFFFFFF)
        }
        val png = ByteArrayOutputStream().also { javax.imageio.ImageIO.write(picked, "png", it) }.toByteArray()
        crop.remoteBgErase(png)
        val events = call { crop.eventFlow.take(3).toList() }
        assertTrue(events[0] is CroppingViewModel.CroppingEvent.ShowProgressEvent)
        assertTrue(events[1] is CroppingViewModel.CroppingEvent.HideProgressEvent)
        val result = javax.imageio.ImageIO.read((events[2] as CroppingViewModel.CroppingEvent.ShowResultEvent).inputStream)
        // The white background (the corner colour) is gone; the red subject stays.
        assertEquals(0, result.getRGB(0, 0) ushr 24)
        assertEquals(0xFFFF0000.toInt(), result.getRGB(150, 100))
    }

    @Test
    fun aFailedRemovalReportsAnErrorAndHidesProgress() {
        engine(StickerSource.Image, arrayOf("/images/picked.png"))
        val crop = scope.get<CroppingViewModel>()
        crop.remoteBgErase("not an image".toByteArray())
        val events = call { crop.eventFlow.take(3).toList() }
        assertTrue(events[1] is CroppingViewModel.CroppingEvent.HideProgressEvent)
        assertTrue(events[2] is CroppingViewModel.CroppingEvent.ShowErrorEvent)
    }

    @Test
    fun anAiImageArrivesAsALoadEventAndNoImageIsAnError() {
        engine(StickerSource.AIImage, arrayOf("/images/ai.png"))
        val crop = scope.get<CroppingViewModel>()
        assertNull(crop.imagePath.value)
        val first = call { crop.eventFlow.take(1).toList() }.single()
        assertEquals("/images/ai.png", (first as CroppingViewModel.CroppingEvent.LoadImageEvent).path)

        val empty = koinScopeWithoutImages()
        assertTrue(runCatching { empty.get<CroppingViewModel>() }.exceptionOrNull() != null)
    }

    private fun koinScopeWithoutImages(): Scope {
        val other = scope.getKoin().createScope<CreateStickerActivity>("no-images")
        other.get<CreateStickerViewModel> { parametersOf(StickerSource.Image, null, SavedStateHandle()) }
        return other
    }
}
