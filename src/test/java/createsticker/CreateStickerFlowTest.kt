/*
 * Drives the sticker creator under Robolectric on the Koin graph that CreateStickerRule starts
 * before each test. Packs are inserted through LocalDataSource. CreateStickerActivity is opened
 * either directly or through the main screen's create sheet, and the scope's view models and use
 * cases save into a pack. Images reach the saving step only through the scope's BitmapCache, under
 * the key held in CreateStickerViewModel.stickerPath, and the chosen pack's id comes back as the
 * activity result. Other tests cover the save use cases' refusals, the chooser's filtering by kind
 * and room, and which picker each source opens.
 */
package createsticker

import android.app.Activity
import android.content.Intent
import app.dorrotia.stickers.select_gif.ui.root.PickerMode
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.telephony.TelephonyManager
import font.FontRegistry
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.AdjustingFragment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.Alignment
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.EditorState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.editor.TextState
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import app.auth.LocalDataSource
import app.dorrotia.stickers.R
import androidx.navigation.findNavController
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ContextHolder
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.ItemData
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.PackClickedAction
import app.dorrotia.stickers.create_sticker.ui.screen.choose_pack.QuaraNixViewModel
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.model.StickerSource
import app.quaranix.PackLoader
import cache.BitmapCache
import createsticker.picker.PickerViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.call
import storage.getStickerDirectory

/**
 * From CreateStickerActivity's start to a sticker saved into a local pack, on the modules App
 * loads (Local = StickerDaoRepository on the ObjectBox stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreateStickerFlowTest {
    @get:Rule val creator = CreateStickerRule()
    private val context = RuntimeEnvironment.getApplication()
    /**
     * This is a getter because the rule's koin is set only in before(), which runs after this
     * class's initialisers.
     */
    private val koin get() = creator.koin

    private fun emptyPack(identifier: String, animated: Boolean = false, stickers: Int = 0) = creator.emptyPack(identifier, animated, stickers)

    private fun start(source: StickerSource) = creator.start(source)

    // As StartFragment gets it: the scope's PickerViewModel for the scope's CreateStickerViewModel.
    private fun CreateStickerActivity.pickerType() =
        scope.get<PickerViewModel> { parametersOf(scope.get<CreateStickerViewModel>()) }.pickerEvents.value

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a 600 by 400 transparent bitmap with a red 400 by 300 rectangle from (100, 50) to
     * (499, 349).
     */
    private fun image() = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply {
        for (x in 100 until 500) for (y in 50 until 350) setPixel(x, y, Color.RED)
    }

    @Test
    fun editedImageIsSavedIntoTheChosenPackAndThePackIdIsReturned() {
        val local = koin.get<LocalDataSource>()
        // insert returns the new pack's id, which is used below to find the pack's chooser row and
        // to read the pack back.
        val packId = call { local.insert(emptyPack("own-1")) }
        val activity = start(StickerSource.Image)
        val engine = activity.scope.get<CreateStickerViewModel>()
        // The Image source makes the picker view model in the activity scope choose the image
        // picker.
        assertEquals(PickerViewModel.PickerType.ImagePicker, activity.pickerType())
        // The graph's start step has handed on to the picker step.
        assertEquals(R.id.mediaPickerFragment, activity.findNavController(R.id.fragment_container).currentDestination?.id)

        // The editor leaves the finished image in the scope's cache; the chooser lists the pack.
        activity.scope.get<BitmapCache>().bitmaps["edited"] = image()
        // stickerPath is the BitmapCache key that the save step reads the finished image from.
        engine.stickerPath = "edited"
        val chooser = activity.scope.get<QuaraNixViewModel>()
        repository.awaitTrue("packs listed") { chooser.packs.value != null }
        val row = chooser.packs.value!!.filterIsInstance<ItemData.Pack>().single { it.id == packId }
        // An empty pack has room and takes either kind, so its row is selectable.
        assertTrue(row.isActive)
        // The chooser list starts with an Empty item ahead of the packs.
        assertEquals(ItemData.Empty, chooser.packs.value!!.first())

        // Choosing the row saves the cached image into that pack, then finishes the activity with
        // the pack id.
        PackClickedAction(chooser).invoke(row)
        repository.awaitTrue("pack id returned") { activity.isFinishing }

        // The pack is read back from storage, not from the chooser, to check what was written.
        val saved = call { local.getById(packId) }!!
        assertEquals(1, saved.stickers.size)
        assertFalse(saved.animated)
        val file = getStickerDirectory(context, "own-1", saved.stickers.single().imageFileName)
        assertTrue(file.length() > 0)
        assertTrue(getStickerDirectory(context, "own-1", saved.trayImageFileName).exists())
        // The cached bitmaps are cleared once the save is done.
        assertTrue(activity.scope.get<BitmapCache>().bitmaps.isEmpty())
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(packId, result.resultIntent.getLongExtra("packId", -1))
    }

    @Test
    fun fromScratchOnARussianNetworkAnAddedTextIsSavedIntoAnOwnPack() {
        val local = koin.get<LocalDataSource>()
        val packId = call { local.insert(emptyPack("own-scratch")) }
        // On a Russian network the creator puts the MAX banner in its bottom strip, a banner's height under the editor.
        shadowOf(context.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("ru")
        // The create sheet's "from scratch" choice (mode 3) starts the creator, which opens on adjust.
        val activity = creator.fromSheet(3)
        // The banner strip is 50 dp converted to pixels, so at density 2.0 it would be 100 px.
        assertEquals((50 * context.resources.displayMetrics.density).toInt(), activity.binding.contentContainer.height)
        val nav = activity.findNavController(R.id.fragment_container)
        assertEquals(R.id.adjustingFragment, nav.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val adjust = host.childFragmentManager.primaryNavigationFragment as AdjustingFragment

        // The text tool opens the text picker over the editor; the picked text (laid out 300 px wide) becomes a layer.
        adjust.binding.navigation.findViewById<android.view.View>(R.id.textRadioButton).performClick()
        idle()
        val picker = adjust.childFragmentManager.fragments.filterIsInstance<TextSelectFragment>().single()
        // The chosen text is passed straight to the picker's callback, as picking it on screen
        // would do.
        picker.onTextSelected!!(TextState("Hi", Color.BLACK, 40f, 0f, null, null, FontRegistry.buildFonts().values.first(), Alignment.CENTER, 300), "")
        idle()
        // The text becomes the editor's only layer.
        assertEquals(listOf("Hi"), adjust.adjustViewModel.layers.value!!.map { (it as EditorState.EditorTextState).state.text })

        // Next captures the editor into the session's cache key and asks for a pack.
        adjust.binding.nextButton.performClick()
        repository.awaitTrue("pack chooser shown") { nav.currentDestination?.id == R.id.quaraNixFragment }
        // Next stores the captured editor image under this key rather than under a key the test
        // chose.
        assertEquals("decoratedBitmap", activity.scope.get<CreateStickerViewModel>().stickerPath)
        val chooser = activity.scope.get<QuaraNixViewModel>()
        repository.awaitTrue("packs listed") { chooser.packs.value != null }
        PackClickedAction(chooser).invoke(chooser.packs.value!!.filterIsInstance<ItemData.Pack>().single { it.id == packId })
        repository.awaitTrue("pack id returned") { activity.isFinishing }

        val saved = call { local.getById(packId) }!!
        val file = getStickerDirectory(context, "own-scratch", saved.stickers.single().imageFileName)
        assertTrue(file.length() > 0)
    }

    @Test
    fun aMissingImageOrAFullPackSavesNothing() {
        val local = koin.get<LocalDataSource>()
        val packId = call { local.insert(emptyPack("own-2")) }
        // This pack already holds 30 stickers, and the save step refuses to add more.
        val fullId = call { local.insert(emptyPack("own-3", stickers = 30)) }
        val activity = start(StickerSource.Image)
        val add = activity.scope.get<AddStickerUseCase>()

        // Both refusals surface as exceptions from call; they are caught so their messages can be
        // compared.
        val missing = runCatching { call { add(packId, "nothing-cached") } }.exceptionOrNull()
        assertEquals("Image with key=nothing-cached not found", missing?.message)
        activity.scope.get<BitmapCache>().bitmaps["k"] = image()
        val full = runCatching { call { add(fullId, "k") } }.exceptionOrNull()
        assertEquals("Pack size limit reached", full?.message)
        // Neither refusal changed a pack: the empty one stays empty and the full one keeps its 30
        // stickers.
        assertEquals(0, call { local.getById(packId) }!!.stickers.size)
        assertEquals(30, call { local.getById(fullId) }!!.stickers.size)
    }

    @Test
    fun aStaticThenAnAnimatedStickerInOnePackKeepTheirOwnPictures() {
        val local = koin.get<LocalDataSource>()
        val packId = call { local.insert(emptyPack("own-two")) }
        val activity = start(StickerSource.Image)
        activity.scope.get<BitmapCache>().bitmaps["k"] = image()
        call { activity.scope.get<AddStickerUseCase>()(packId, "k") }
        val first = call { local.getById(packId) }!!.stickers.single()
        val firstBytes = getStickerDirectory(context, "own-two", first.imageFileName).readBytes()
        // The converter's output, as the trimmer hands it on.
        val clip = java.io.File(context.cacheDir, "clip.webp").apply { outputStream().use { image().compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val clipBytes = clip.readBytes()
        call { activity.scope.get<AddAnimatedStickerUseCase>()(packId, clip.path) }

        // Destructuring takes the first two stickers, in the order they were added.
        val (old, new) = call { local.getById(packId) }!!.stickers
        assertEquals(first.imageFileName, old.imageFileName)
        // Adding the animated sticker must neither rename nor overwrite the static sticker's file.
        assertTrue(firstBytes.contentEquals(getStickerDirectory(context, "own-two", old.imageFileName).readBytes()))
        assertTrue(clipBytes.contentEquals(getStickerDirectory(context, "own-two", new.imageFileName).readBytes()))
    }

    @Test
    fun chooserOffersOnlyPacksOfTheSameKindWithRoom() {
        val local = koin.get<LocalDataSource>()
        // There are three packs: an animated one with 2 stickers, a static one with 29, and an
        // empty animated one.
        val animatedId = call { local.insert(emptyPack("anim", animated = true, stickers = 2)) }
        val staticId = call { local.insert(emptyPack("static", stickers = 29)) }
        val emptyId = call { local.insert(emptyPack("empty", animated = true)) }
        // PackLoader is asked for rows that can take 2 more static stickers.
        val rows = call { PackLoader(local, ContextHolder(context))(2, animated = false) }
            .filterIsInstance<ItemData.Pack>().associateBy { it.id }

        assertFalse(rows.getValue(animatedId).isActive)
        assertFalse(rows.getValue(animatedId).targetType)
        assertFalse(rows.getValue(staticId).isActive) // 29 + 2 > 30
        assertTrue(rows.getValue(emptyId).isActive) // an empty pack takes either kind
        // Only the empty animated pack is offered: the wrong kind rules out one pack, and lack of
        // room rules out the other.
        assertEquals(listOf(emptyId), rows.values.filter { it.isActive }.map { it.id })
    }
    @Test
    fun aFramePickedFromAGifGoesOnToCrop() {
        // The sheet's "static GIF" (mode 2) opens the GIF picker in frame mode.
        val activity = creator.fromSheet(2)
        val nav = activity.findNavController(R.id.fragment_container)
        assertEquals(R.id.gifFramePickerFragment, nav.currentDestination?.id)
        // The frame step launches the picker activity for a result, passing its mode as a
        // serializable extra.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PickerMode.FRAME, picker.intent.getSerializableExtra("mode"))

        // The frame screen saves the chosen frame as a PNG under cache/images and hands its path back as "imageUrl".
        val frame = java.io.File(context.cacheDir, "images/gif_frame_image.png")
        frame.parentFile!!.mkdirs()
        frame.outputStream().use { image().compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Hands the frame's path back as that picker's OK result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra("imageUrl", frame.path))
        repository.awaitTrue("crop shown") { nav.currentDestination?.id == R.id.croppingFragment }
        // The returned path becomes the creator's only image URI.
        assertEquals(listOf(frame.path), activity.scope.get<CreateStickerViewModel>().imageUris)
    }

    @Test
    fun gifSourcesOpenTheGifPickersAndTheAiImageAllowsOneSticker() {
        assertEquals(PickerViewModel.PickerType.AlneMex, start(StickerSource.Gif).pickerType())
        val animated = start(StickerSource.AnimatedGif)
        assertEquals(PickerViewModel.PickerType.AnimatedAlneMex, animated.pickerType())
        // An animated GIF source allows up to 30 stickers, and an AI image allows one.
        assertEquals(30, animated.scope.get<CreateStickerViewModel>().stickerQuota.value)
        assertEquals(1, start(StickerSource.AIImage).scope.get<CreateStickerViewModel>().stickerQuota.value)
    }
}
