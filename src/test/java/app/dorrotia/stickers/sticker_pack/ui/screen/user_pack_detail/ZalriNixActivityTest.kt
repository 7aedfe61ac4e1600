package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import app.di.DataLayerKoin

import android.content.Intent
import app.auth.AppRepository
import app.auth.LocalDataSource
import app.di.AppModuleHolder
import app.dorrotia.typeutil.ComposeUpdateUtils
import app.paywall.PaywallTracker
import app.paywall.contract.AdRemovalChecker
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call
import tallelio.LocalSticker
import tallelio.LocalStickerPack

/**
 * J17: the own-pack screen opened as the program opens it, its view model from the activity's
 * Koin scope (PackDetailModule, scope<ZalriNixActivity>) over the data-layer modules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalriNixActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        koin = DataLayerKoin.start(context, di.modules.appModule, di.modules2.StickerModules.module, app.di.features.module)
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    private fun savePack(): Long {
        call { koin.get<AppRepository>().logout() }
        val pack = LocalStickerPack(
            name = "Cats", ownerId = koin.get<AppRepository>().getToken(), identifier = "own-cats",
            trayImageFileName = "tray.png", imageDataVersion = "1", avoidCache = false, isLocal = true,
            isSynced = false, isPublic = false, tags = emptyList(), telegramLink = null, emojiSet = emptyList(),
            stickers = listOf(LocalSticker("a.webp", listOf("😀"), null)),
            createdAt = null, updatedAt = null, animated = false,
        )
        listOf("tray.png", "a.webp").forEach {
            ComposeUpdateUtils.stickerFile(context, pack.identifier, it).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(8))
        }
        return call { koin.get<LocalDataSource>().insert(pack) }
    }

    @Test
    fun opensTheOwnPackThroughItsKoinScope() {
        val id = savePack()
        val activity = Robolectric.buildActivity(
            ZalriNixActivity::class.java,
            Intent(context, ZalriNixActivity::class.java).putExtra("packId", id),
        ).setup().get()
        val vm = activity.viewModel
        awaitTrue("pack shown") { shadowOf(android.os.Looper.getMainLooper()).idle(); activity.binding.toolbar.title == "Cats" }
        assertEquals(id, vm.packId)
        assertEquals(1, vm.pack.value!!.stickersCount)
        // Scoped: the same view model for the activity's lifetime; the ad-removal counter bound once.
        assertSame(vm, activity.viewModel)
        assertTrue(koin.get<AdRemovalChecker>() is PaywallTracker)

        // Edit pack from the toolbar: the event goes through UiEventCollector, which opens the pack editor.
        val edit = activity.binding.toolbar.menu.findItem(app.dorrotia.stickers.R.id.action_edit_pack)
        assertTrue(zalrinix.PackMenuListener(activity).onMenuItemClick(edit))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("CreatePackActivity", started.component!!.shortClassName.substringAfterLast('.'))
        assertEquals(id, started.getLongExtra("arg-pack-id", -1))
    }
}
