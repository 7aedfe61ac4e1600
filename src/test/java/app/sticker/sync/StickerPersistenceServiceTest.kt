/*
 * Robolectric test of sticker sync over a Koin graph with the sticker modules. A guest makes a
 * local pack whose files are on disk. A login with a hand-built token must upload it to Firestore,
 * sign-out must empty the local store, and logging in again with the same token must restore the
 * pack owned by the logged-in user. Each stage is polled with awaitTrue, since the service reacts
 * to auth changes on its own.
 */
package app.sticker.sync

import app.auth.AppRepository
import app.auth.LocalDataSource
import app.di.DataLayerKoin
import app.dorrotia.typeutil.ComposeUpdateUtils
import app.result2.Result2
import com.google.firebase.firestore.FirebaseFirestore
import java.util.Base64
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call
import tallelio.LocalSticker
import tallelio.LocalStickerPack
import repository.awaitCurrentUser

/**
 * The sync service App.onCreate starts uploads the packs made on this device when the user
 * signs in with Google, drops them on sign-out, and brings them back on the next sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StickerPersistenceServiceTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Started per test and stopped in tearDown, so each test gets a fresh graph.
        koin = DataLayerKoin.start(context, di.modules2.StickerModules.module)
    }

    @After
    fun tearDown() = DataLayerKoin.stop(context)

    @Test
    fun ownPacksGoUpOnSignInAndComeBackAfterSignOutAndSignIn() {
        val auth = koin.get<AppRepository>()
        val local = koin.get<LocalDataSource>()
        // Requested only so the service exists before any of the sign-in changes below.
        koin.get<StickerPersistenceService>()
        // A pack made as a guest on this device.
        call { auth.signInAsGuest() }
        auth.awaitCurrentUser()
        // The guest token becomes the pack's owner; the final assertion shows that owner was
        // replaced by the logged-in id.
        val guest = auth.getToken()
        val pack = LocalStickerPack(
            name = "Cats", ownerId = guest, identifier = "sync-cats",
            trayImageFileName = "tray.png", imageDataVersion = "1", avoidCache = false, isLocal = true,
            isSynced = false, isPublic = false, tags = emptyList(), telegramLink = null, emojiSet = emptyList(),
            stickers = listOf(LocalSticker("a.webp", listOf("😀"), null)),
            createdAt = null, updatedAt = null, animated = false,
        )
        listOf("tray.png", "a.webp").forEach {
            // The tray and sticker files get 8 bytes each under the pack's directory, so the files
            // the pack names are present on disk.
            ComposeUpdateUtils.stickerFile(context, pack.identifier, it).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(8))
        }
        call { local.insert(pack) }

        val enc = Base64.getUrlEncoder().withoutPadding()
        // An unsigned token of header, payload and ".sig". The nanoTime in sub gives a new account
        // each run, and the same token is reused below so the second login reaches the same
        // account.
        val token = enc.encodeToString("{\"alg\":\"none\"}".toByteArray()) + "." +
            enc.encodeToString("{\"sub\":\"g-${System.nanoTime()}\",\"email\":\"sync@example.com\",\"name\":\"Sync\"}".toByteArray()) + ".sig"
        // The cast throws if login returns anything but Success.
        val me = (call { auth.login(token) } as Result2.Success).value.id
        awaitTrue("uploaded") { FirebaseFirestore.getInstance().document("users/$me/sticker-packs/sync-cats").get().result.exists() }

        call { auth.signOut() }
        // getAllFiltered(null) must return an empty list once sign-out has dropped the local
        // packs.
        awaitTrue("dropped on sign-out") { call { local.getAllFiltered(null) }.isEmpty() }

        call { auth.login(token) }
        awaitTrue("back after signing in") { call { local.getAllFiltered(null) }.any { it.identifier == "sync-cats" } }
        // deleteByName returns the removed pack; its owner must be the logged-in id, not the guest
        // token.
        assertEquals(me, call { local.deleteByName("sync-cats") }!!.ownerId)
    }
}
