package ai.stylize

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import analytics.Analytics
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import app.config2.RemoteConfigRepository
import app.config3.RemoteConfig
import app.dorrotia.stickers.R
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.feed.ui.ComposeScreen
import app.cropping.StaticFromGalleryTest
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerTest
import app.mediapicker.CreateStickerBottomSheetFragment
import app.modal.PurchaseBottomSheet
import app.model.StickerSource
import com.quasanix.android.webpandroid.encoder.AnimatedWebp
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import localserver.LocalRestServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * From the create sheet's "AI sticker" through the creator into an own pack, then from the AI stylize screen as the crop step stacks it for an AI sticker: the styles of the
 * remote AI config, the stylized photo from the local editor server handed on under "rq-ai-stylize",
 * the token paywall when the balance is short, the general error when the server fails.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AiStylizeFragmentTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        LocalRestServer.start()
        koin = ShellKoin.start()
    }

    @After
    fun tearDown() = ShellKoin.stop()

    /** The remote AI config: one style, costing [cost] tokens. */
    private fun remoteConfig(cost: Int) {
        val config = (koin.get<RemoteConfig>() as RemoteConfigRepository).remoteConfig
        val task = config.setDefaultsAsync(
            RemoteConfigRepository.defaults.mapValues { "${it.value}" } + mapOf(
                "ai_stylize_config" to """{"styles":[{"id":"anime","imageUrl":"","name":"Anime"}]}""",
                "token_config" to """{"consumables":[{"type":"ai_style","amount":$cost}]}""",
            )
        )
        while (!task.isComplete) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    }

    private fun photo(bytes: (File) -> Unit): String {
        val file = File(context.cacheDir, "photo.png").also(bytes)
        return "file://" + file.absolutePath
    }

    private fun redPhoto() = photo { file ->
        val bitmap = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 40, 40)) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Opens the screen over an activity, as the crop step adds it, and returns its result holder. */
    private fun open(imageUri: String): Pair<FragmentActivity, Array<Bundle?>> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_Stickers)
        val activity = controller.setup().get()
        val result = arrayOf<Bundle?>(null)
        activity.supportFragmentManager.setFragmentResultListener("rq-ai-stylize", activity) { _, bundle -> result[0] = bundle }
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, koin.get<Analytics>().createFragment(imageUri))
            .addToBackStack(null)
            .commit()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to result
    }

    private fun dialog(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Runs the main looper (no drawing: the dialog's icons have no size here) until [done], for 10 s at most. */
    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    private fun tapImage() {
        var node = ComposeScreen.nodes(dialog()).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Style photo") == true }
        while (node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent!!
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The style list shows; choosing a style and stylizing takes the cost's step. */
    private fun stylize() {
        await("the styles") { "Anime" in ComposeScreen.texts(dialog()) }
        tapImage()
        shadowOf(Looper.getMainLooper()).idle()
        ComposeScreen.tap(dialog(), context.getString(R.string.dialog_ai_stylize_style_select_cta))
    }

    @Test
    fun chosenStyleStylizesThePhotoAndHandsTheResultOn() {
        remoteConfig(cost = 0)
        val (_, result) = open(redPhoto())
        stylize()
        val title = context.getString(R.string.dialog_ai_stylize_image_select_title)
        await("the stylized images") { title in ComposeScreen.texts(dialog()) }
        tapImage()
        shadowOf(Looper.getMainLooper()).idle()
        ComposeScreen.tap(dialog(), context.getString(R.string.dialog_ai_stylize_image_select_button_continue))
        await("the result") { result[0] != null }
        val url = result[0]!!.getString("rq-ai-stylize")!!
        val styled = java.net.URL(url).openStream().use { ImageIO.read(it) }
        assertEquals(4, styled.width)
        // Posterized: 200 -> 255 before the tint, never the photo's own red.
        assertTrue((styled.getRGB(0, 0) shr 16 and 0xFF) != 200)
    }

    /**
     * "AI sticker" on the main screen's create sheet opens the creator on the gallery; the picked
     * photo opens the style list over the crop step, the photo as the server stylized it comes back
     * for cropping and goes on through adjust into an own pack. Native graphics, for the WebP file.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun fromTheCreateSheetAPickedPhotoIsStylizedAndSavedIntoAnOwnPack() {
        remoteConfig(cost = 0)
        MediaPickerTest.deviceWithMediaStore(context)
        val photo = MediaPickerTest.putPng(context, "photo", "Camera", 100, Color.rgb(200, 40, 40))
        val creator = StaticFromGalleryTest.openCreator { main ->
            main.binding.addFab.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = main.supportFragmentManager.fragments.filterIsInstance<CreateStickerBottomSheetFragment<*>>().single()
            ComposeScreen.tap(sheet.requireDialog().window!!.decorView, context.getString(R.string.dialog_create_sticker_menu_ai))
        }
        assertEquals(StickerSource.AIImage, creator.intent.getSerializableExtra("source"))
        val (_, crop) = creator.pick(photo)
        assertTrue(crop.childFragmentManager.fragments.single() is AiStylizeFragment)
        stylize()
        await("the stylized images") { context.getString(R.string.dialog_ai_stylize_image_select_title) in ComposeScreen.texts(dialog()) }
        tapImage()
        shadowOf(Looper.getMainLooper()).idle()
        ComposeScreen.tap(dialog(), context.getString(R.string.dialog_ai_stylize_image_select_button_continue))

        // Posterized (200 -> 255, 40 -> 0) and tinted by the style: the server's work on this photo.
        StaticFromGalleryTest.idleUntil("the stylized photo in the crop step") { crop.binding.croppingView.bitmap != null }
        assertTrue(crop.childFragmentManager.fragments.isEmpty())
        val styled = crop.binding.croppingView.bitmap!!.let { it.getPixel(it.width / 2, it.height / 2) }
        assertTrue(Color.red(styled) in 191..254 && Color.green(styled) < 64 && Color.blue(styled) < 64)

        val adjust = creator.cropAndGoOn(crop, app.cropping.CropShape.Rect)
        val file = creator.saveIntoOwnPack(adjust, "own-ai")
        assertEquals(512 to 512, AnimatedWebp.size(file.readBytes()))
    }

    @Test
    fun tooFewTokensOpenTheTokenPaywall() {
        remoteConfig(cost = 1000)
        val (activity, _) = open(redPhoto())
        stylize()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.any { it is PurchaseBottomSheet })
    }

    @Test
    fun aFailingServerShowsTheGeneralError() {
        remoteConfig(cost = 0)
        open(photo { it.writeText("not an image") })
        stylize()
        val error = context.getString(R.string.error_general)
        await("the general error") { ShadowToast.getTextOfLatestToast() == error }
    }
}
