/*
 * Stores a local, unsynced pack whose only sticker has no emojis and writes its image files. It
 * then opens MainActivity and waits for the pack's Firestore document under the signed-in user.
 * The document must exist and hold a non-empty emojis list, which is how the test sees both the
 * emoji assignment and the upload.
 */
package app.packs

import app.auth.AppRepository
import app.auth.LocalDataSource
import app.dorrotia.stickers.app.ui.screen.main.MainActivity
import app.dorrotia.stickers.app.ui.screen.main.ShellKoin
import app.dorrotia.typeutil.ComposeUpdateUtils
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call
import tallelio.LocalSticker
import tallelio.LocalStickerPack

/** Opening the main screen backfills my packs: stickers without emojis get some, and the pack is uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserPacksBackfillTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = ShellKoin.start() }

    @After
    fun tearDown() = ShellKoin.stop()

    @Test
    fun mainScreenAssignsMissingEmojisAndUploadsThePack() {
        // The token serves as the pack's owner id and as the user id in the Firestore path; null
        // fails the test.
        val me = koin.get<AppRepository>().getToken()!!
        val pack = LocalStickerPack(
            name = "Old", ownerId = me, identifier = "old-pack",
            trayImageFileName = "tray.png", imageDataVersion = "1", avoidCache = false, isLocal = true,
            isSynced = false, isPublic = false, tags = emptyList(), telegramLink = null, emojiSet = emptyList(),
            stickers = listOf(LocalSticker("a.webp", emptyList(), null)),
            createdAt = null, updatedAt = null, animated = false,
        )
        // The tray and sticker files only need to exist where stickerFile places them, so parent
        // folders are created first.
        listOf("tray.png", "a.webp").forEach {
            ComposeUpdateUtils.stickerFile(context, pack.identifier, it).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(8))
        }
        call { koin.get<LocalDataSource>().insert(pack) }

        // Creating and resuming the activity is the step the test relies on to start the backfill.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val remote = FirebaseFirestore.getInstance().document("users/$me/sticker-packs/old-pack")
        awaitTrue("uploaded") { remote.get().result.exists() }
        // In the map's text an empty list prints as "emojis=[]", so the key must appear without
        // that form.
        assertTrue(remote.get().result.data.toString(), remote.get().result.data.toString().contains("emojis=[") && !remote.get().result.data.toString().contains("emojis=[]"))
    }
}
