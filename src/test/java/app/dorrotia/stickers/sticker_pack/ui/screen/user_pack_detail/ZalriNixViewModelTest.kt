package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import app.di.DataLayerKoin

import app.auth.AppRepository
import app.auth.LocalDataSource
import app.di.AppModuleHolder
import app.dorrotia.typeutil.ComposeUpdateUtils
import app.packdetail.AddPackToTelegramUseCase
import app.packdetail.SaveStickerImageUseCase
import app.paywall.PaywallTracker
import app.result2.Result2
import app.survey.ContextHolder
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call
import tallelio.LocalSticker
import tallelio.LocalStickerPack
import usecases.CanShowAppReviewCreateStickerUseCase
import usecases.UploadStickerPackUseCase
import zalrinix.ShareStickerImage
import zalrinix.UpdateLocalPackUseCase
import zalrinix.UpdateTelegramLinkUseCase
import zalrinix.UploadPackUseCase
import repository.awaitCurrentUser

/** The own-pack view model over the data layer the program's Koin modules bind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZalriNixViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private val local get() = koin.get<LocalDataSource>()

    @Before
    fun setUp() {
        koin = DataLayerKoin.start(context)
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    /** The collaborators as PackDetailModule's scope<ZalriNixActivity> builds them. */
    private fun upload() = UploadStickerPackUseCase(koin.get(), koin.get(), koin.get(), koin.get())
    private fun deleter() = StickerDeleter(context, koin.get(), upload())

    private fun viewModel(packId: Long): ZalriNixViewModel {
        val k = koin
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        return ZalriNixViewModel(
            packId, true, k.get(), k.get(), k.get(), k.get(),
            StickerSyncer(context, k.get(), k.get(), k.get(), k.get()), deleter(),
            UploadPackUseCase(k.get(), upload()), CanShowAppReviewCreateStickerUseCase(k.get(), k.get()),
            SaveStickerImageUseCase(activity), ShareStickerImage(activity),
            AddPackToTelegramUseCase(k.get(), k.get(), k.get(), upload()), UpdateLocalPackUseCase(k.get()),
            UpdateTelegramLinkUseCase(k.get(), k.get()), PackDetailItemsBuilder(context, k.get()),
            k.get(), k.get(), k.get(), PaywallTracker(k.get()), k.get(),
        )
    }

    /** A guest's own pack of two stickers, with its files on disk. */
    private fun savePack(): Long {
        call { koin.get<AppRepository>().signInAsGuest() }
        koin.get<AppRepository>().awaitCurrentUser()
        val pack = LocalStickerPack(
            name = "Cats", ownerId = koin.get<AppRepository>().getToken(), identifier = "own-cats",
            trayImageFileName = "tray.png", imageDataVersion = "1", avoidCache = false, isLocal = true,
            isSynced = false, isPublic = false, tags = emptyList(), telegramLink = null, emojiSet = emptyList(),
            stickers = listOf(LocalSticker("a.webp", listOf("😀"), null), LocalSticker("b.webp", listOf("😎"), null)),
            createdAt = null, updatedAt = null, animated = false,
        )
        listOf("tray.png", "a.webp", "b.webp").forEach {
            ComposeUpdateUtils.stickerFile(context, pack.identifier, it).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(8))
        }
        return call { local.insert(pack) }
    }

    private fun events(vm: ZalriNixViewModel) = mutableListOf<PackDetailState>().also { list ->
        GlobalScope.launch(Dispatchers.Unconfined) { vm.eventFlow.collect { list += it } }
    }

    @Test
    fun opensTheLocalPackWithItsStickersAndFollowsRemovalsAndUpdates() {
        val id = savePack()
        val vm = viewModel(id)
        awaitTrue("pack loaded") { vm.pack.value != null }
        val pack = vm.pack.value!!
        assertEquals("Cats", pack.name)
        assertEquals(2, pack.stickersCount)
        // The placeholder (add button) comes first, then one item per sticker file.
        assertEquals(PackItem.Placeholder, pack.items.first())
        assertTrue((pack.items[1] as PackItem.Sticker).imageUrl.endsWith("own-cats/a.webp"))

        // Remove one sticker (confirmed in the screen, launched as ZalriNixIdHandler does): its file goes, the pack re-uploads, the screen follows the store.
        val sticker = (pack.items[2] as PackItem.Sticker)
        val events = events(vm)
        val removal = vm.viewModelScope.launch { vm.removeStickerConfirmed(sticker.id) }
        awaitTrue("sticker removed") { removal.isCompleted }
        awaitTrue("one sticker left") { vm.pack.value?.stickersCount == 1 }
        assertTrue(call { local.getById(id) }!!.isSynced)
        assertTrue(events.none { it is PackDetailState.ReportRequested })
        // A sticker that is no longer there is reported.
        vm.viewModelScope.launch { vm.removeStickerConfirmed(sticker.id) }
        awaitTrue("report asked") { events.any { it is PackDetailState.ReportRequested } }

        // Update the stored pack from the screen's data: only the Telegram link is taken.
        call { UpdateLocalPackUseCase(local)(vm.pack.value!!.copy(name = "Dogs", telegramLink = "https://t.me/addstickers/x")) }
        awaitTrue("link shown") { vm.pack.value?.telegramLink == "https://t.me/addstickers/x" }
        assertEquals("Cats", call { local.getById(id) }!!.name)
    }

    @Test
    fun addsThePackToTelegramOnceTheBotIsConnected() {
        val id = savePack()
        val vm = viewModel(id)
        val events = events(vm)
        awaitTrue("pack loaded") { vm.pack.value != null }
        val telegram = ShareTarget.PlatformShareTarget(ActionAvailability.LockedAvailability(false))

        // Error path: the user blocked the bot, so the backend answers BotBlocked and the screen refreshes.
        val uid = koin.get<AppRepository>().getToken()!!
        val user = FirebaseFirestore.getInstance().document("users/$uid")
        user.set(user.get().result.data.orEmpty() + mapOf("telegramChatId" to 42L, "telegramBotBlocked" to true))
        vm.onShareTargetSilently(telegram)
        awaitTrue("refresh asked") { events.any { it is PackDetailState.RefreshRequested } }
        assertNull(call { local.getById(id) }!!.telegramLink)
        // The pack was uploaded before the import was tried.
        assertTrue(call { local.getById(id) }!!.isSynced)

        // With the bot unblocked the set is made, stored on the pack and shown as new.
        user.set(user.get().result.data.orEmpty() + ("telegramBotBlocked" to false))
        vm.onShareTargetSilently(telegram)
        awaitTrue("link shown") { events.any { it is PackDetailState.PackLinkShown } }
        val shown = events.filterIsInstance<PackDetailState.PackLinkShown>().single()
        assertTrue(shown.showBanner)
        assertTrue(shown.packLink.startsWith("https://t.me/addstickers/"))
        assertEquals(shown.packLink, call { local.getById(id) }!!.telegramLink)
    }

    @Test
    fun sharingUploadsThePackAndRemovingItDeletesItsRowAndFiles() {
        val id = savePack()
        val vm = viewModel(id)
        val events = events(vm)
        awaitTrue("pack loaded") { vm.pack.value != null }
        // As the share button runs it (MultiActionClickListener kind 4).
        vm.viewModelScope.launch { SharePackCoroutine(vm)() }
        awaitTrue("link opened") { events.any { it is PackDetailState.OpenUrl } }
        val uid = koin.get<AppRepository>().getToken()!!
        assertTrue(events.filterIsInstance<PackDetailState.OpenUrl>().single().url.contains("/user/$uid/stickers/own-cats?"))
        assertTrue(call { local.getById(id) }!!.isSynced)

        vm.viewModelScope.launch { vm.removePackConfirmed() }
        awaitTrue("screen told") { events.any { it is PackDetailState.ShareRequested } }
        assertNull(call { local.getById(id) })
        assertTrue(!ComposeUpdateUtils.packDir(context, "own-cats").exists())
    }

    @Test
    fun aSheetChoiceGoesThroughTheInterstitialStepToItsEditor() {
        val id = savePack()
        val vm = viewModel(id)
        val events = events(vm)
        awaitTrue("pack loaded") { vm.pack.value != null }
        // The add button offers the sheet with what this static pack allows.
        vm.exportPack(vm.pack.value!!)
        awaitTrue("sheet asked") { events.any { it is PackDetailState.FlagsState } }
        assertTrue(events.filterIsInstance<PackDetailState.FlagsState>().single().isPublic)
        // "Static from gallery" (mode 1) waits for the ad step, then opens the image editor for this pack.
        vm.onDialogAction(1)
        awaitTrue("ad step") { events.any { it is PackDetailState.StatusChanged } }
        vm.proceed(events.filterIsInstance<PackDetailState.StatusChanged>().single().status)
        awaitTrue("editor asked") { events.any { it is PackDetailState.ItemRenamed } }
        val editor = events.filterIsInstance<PackDetailState.ItemRenamed>().single()
        assertEquals(id, editor.itemId)
        assertEquals(2, editor.position)
        // No target (ad closed before a choice): nothing more happens.
        val count = events.size
        vm.proceed(null)
        assertEquals(count, events.size)
    }

    @Test
    fun missingPackOrNoSignInEndsWithoutChanges() {
        // A sticker of an unknown pack is not found; a Telegram link for an unknown pack is refused.
        assertEquals(StickerDeleter.DeleteResult.NotFound, call { deleter()(1L, "nope") })
        val failure = runCatching { call { UpdateTelegramLinkUseCase(koin.get(), local)(999L, "token") } }
        assertTrue(failure.exceptionOrNull() is IllegalStateException)
        // Without a token nothing is uploaded.
        assertEquals(false, call { upload()(LocalStickerPack("x", null, "x", "t", "1", false, true, false, false,
            emptyList(), emptyList(), null, emptyList(), null, null, false)) })
        assertTrue(call { koin.get<app.auth.RemoteApi>().getStickerPack("nope") } !is Result2.Success)
    }
}
