package createsticker

import android.content.Intent
import android.os.Looper
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.dorrotia.stickers.create_sticker.ui.screen.root.CreateStickerActivity
import app.mainscreen.UiAction
import app.model.StickerSource
import org.junit.rules.ExternalResource
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tallelio.LocalSticker
import tallelio.LocalStickerPack

/**
 * The create flow's start-up: Koin as App starts it for a signed-in user (Crashlytics' late failures on other
 * threads are printed, not fatal), and CreateStickerActivity as the create sheet starts it.
 */
class CreateStickerRule : ExternalResource() {
    private val context = RuntimeEnvironment.getApplication()
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    lateinit var koin: Koin

    override fun before() {
        koin = ShellKoin.start(guest = false)
    }

    override fun after() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
        ShellKoin.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The creator started with the sheet's intent for [source]. */
    fun start(source: StickerSource): CreateStickerActivity = Robolectric.buildActivity(
        CreateStickerActivity::class.java,
        Intent(context, CreateStickerActivity::class.java).putExtra("source", source),
    ).setup().get()

    /** The main screen's create sheet choice [mode] (ModeChanged: 2 static GIF, 3 from scratch, 4 animated from gallery) and the creator it starts. */
    fun fromSheet(mode: Int): CreateStickerActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.viewModel.sendAction(UiAction.ModeChanged(mode))
        idle()
        val started = shadowOf(main).nextStartedActivityForResult
        return Robolectric.buildActivity(CreateStickerActivity::class.java, started.intent).setup().visible().get().also { idle() }
    }

    fun emptyPack(identifier: String, animated: Boolean = false, stickers: Int = 0) = LocalStickerPack(
        name = "Mine", ownerId = null, identifier = identifier, trayImageFileName = "", imageDataVersion = "1",
        avoidCache = false, isLocal = true, isSynced = false, isPublic = false,
        stickers = List(stickers) { LocalSticker("s$it.webp", listOf("😀"), null) }, tags = emptyList(),
        telegramLink = null, emojiSet = emptyList(), createdAt = null, updatedAt = null, animated = animated,
    )
}
