/*
 * Builds PackDetailViewModel by hand, with each dependency taken from a Koin graph of the app's
 * data and domain modules, and checks loading, sharing, saving, refreshing and the no-pack and
 * unknown-sticker cases. A local HttpServer serves sticker images from the sample storage
 * directory, and setUp points the "app.imageBaseUrl" property at it. setUp also resets
 * FirebaseApp, fills ContextHolder, starts Koin and creates a bare AppCompatActivity for the share
 * and save use cases. tearDown undoes each of these steps, including stopping the server, which is
 * created and started as a field of each test instance.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import app.paywall.PaywallTracker
import androidx.appcompat.app.AppCompatActivity
import app.di.AppModuleHolder
import app.packdetail.PersistPackUseCase
import app.packdetail.RefreshDataCoroutine
import app.packdetail.RemovePackUseCase
import app.packdetail.SaveStickerImageUseCase
import app.packdetail.ShareStickerImageUseCase
import app.packdetail.WhatsAppPackChecker
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.StubBackend
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import usecases.CanShowAppReviewAddPackUseCase

/**
 * On the stand-ins' sample data, through the view model PackDetailModule scopes to
 * PackDetailActivity, built from the data layer as the program's Koin modules bind it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PackDetailViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin
    private lateinit var activity: AppCompatActivity
    /**
     * Port 0 lets the system pick a free port, which setUp reads back from images.address.port.
     */
    private val images = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val file = File(StubBackend.sampleDir, "storage" + ex.requestURI.path)
            val body = if (file.isFile) file.readBytes() else ByteArray(0)
            // A length of -1 tells HttpServer that no body follows, which happens for the empty
            // 404 reply.
            ex.sendResponseHeaders(if (file.isFile) 200 else 404, if (body.isEmpty()) -1 else body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        start()
    }

    @Before
    fun setUp() {
        // Sticker images come over HTTP, as from the CDN, out of the sample storage files.
        System.setProperty("app.imageBaseUrl", "http://127.0.0.1:${images.address.port}/")
        // Deleting existing apps first keeps initializeApp from failing because a default
        // FirebaseApp already exists from an earlier test.
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        ContextHolder.instance = ContextHolder(context)
        ContextHolder.initialized = true
        koin = startKoin {
            // With overrides off, a binding defined in two of these modules fails at startup
            // instead of one silently replacing the other.
            allowOverride(false)
            androidContext(context)
            modules(
                AppModuleHolder.appModule,
                app.di.modules.ServiceModules.appModule,
                app.di5.appModule,
                app.di2.AppModule.module,
                domain.DomainModule.appModule,
            )
        }.koin
        // Only create() is run, which is enough for use cases that need an Activity instance.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
    }

    @After
    fun tearDown() {
        images.stop(0)
        stopKoin()
        System.clearProperty("app.imageBaseUrl")
        ContextHolder.instance = null
        ContextHolder.initialized = false
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    /**
     * Each koin.get() is resolved by the type of the parameter it fills.
     */
    private fun viewModel(source: InputSource) = PackDetailViewModel(
        source = source,
        getPackDataUseCase = GetPackDataUseCase(koin.get(), koin.get(), koin.get(), koin.get()),
        persistPackUseCase = PersistPackUseCase(koin.get()),
        isPackAddedToWhatsAppUseCase = WhatsAppPackChecker(context, koin.get()),
        removePackUseCase = RemovePackUseCase(context, koin.get()),
        shareStickerImageUseCase = ShareStickerImageUseCase(activity),
        saveStickerImageUseCase = SaveStickerImageUseCase(activity),
        canShowAppReviewUseCase = CanShowAppReviewAddPackUseCase(koin.get(), koin.get()),
        stickerStorageRepository = koin.get(),
        mainConfig = koin.get(),
        analyticsService = koin.get(),
        remoteConfig = koin.get(),
        authRepository = koin.get(),
        paymentUICounter = PaywallTracker(koin.get()),
        apiRepository = koin.get(),
    )

    private fun loaded(source: InputSource): PackDetailViewModel =
        viewModel(source).also { vm -> awaitTrue("pack loaded") { vm.state.value != null } }

    @Test
    fun j6_publicPackShowsItsStickers() {
        val vm = loaded(InputSource.PackIdSource("pack-cats", 2, "Funny Cats"))
        val pack = vm.state.value!!
        assertEquals("Funny Cats", pack.name)
        // The sample pack holds sticker ids 0 to 2, in order.
        assertEquals(listOf(0, 1, 2), pack.stickers.map { it.stickerId })
        assertTrue(pack.stickers[0].imageUrl, pack.stickers[0].imageUrl.endsWith("/sticker-packs/pack-cats/0.png"))
        assertTrue(vm.isCommunityPackShown())
        assertEquals("Funny Cats", vm.packLiveData.value!!.name)
    }

    private fun PackDetailViewModel.isCommunityPackShown() = state.value!!.isCommunityPack()

    @Test
    fun j9_shareAndSaveOneSticker() {
        val vm = loaded(InputSource.PackIdSource("pack-cats", null, null))
        // As the sticker dialog's buttons run them: in the view model's scope.
        vm.viewModelScope.launch { shareStickerCoroutine(vm, 1) }
        awaitTrue("share") { vm.actionEvent.value is PackDetailEvent.ShareEvent }
        val share = vm.actionEvent.value as PackDetailEvent.ShareEvent
        // The shared sticker is handed out as a FileProvider content URI.
        assertTrue(share.text, share.text!!.startsWith("content://app.dorrotia.stickers.fileProvider/"))

        vm.viewModelScope.launch { saveStickerCoroutine(vm, 1) }
        // A successful save ends with ExitEvent.
        awaitTrue("saved") { vm.actionEvent.value == PackDetailEvent.ExitEvent }
    }

    @Test
    fun unknownPackLeavesTheScreenEmpty() {
        val vm = viewModel(InputSource.PackIdSource("no-such-pack", null, null))
        // Calls the load use case directly to get its result; it must not be a Success, and no
        // state is published.
        val result = call { vm.getPackDataUseCase(vm.source) }
        assertTrue(result.toString(), result !is app.result2.Result2.Success)
        assertNull(vm.state.value)
        // Nothing to share while no pack is shown.
        val before = vm.actionEvent.value
        call { shareStickerCoroutine(vm, 0) }
        // With no state, sharing must leave the very same event object in place.
        assertTrue(vm.actionEvent.value === before)
    }

    @Test
    fun aRefreshShowsThePackItLoaded() {
        val vm = loaded(InputSource.PackIdSource("pack-cats", null, null))
        // The screen still shows an older copy of the pack when the user pulls to refresh.
        vm.updateState(vm.state.value!!.copy(name = "Cats"))
        val refresh = vm.viewModelScope.launch { RefreshDataCoroutine(vm).run(this) }
        // Waiting for the job makes sure the refresh has finished before the state is checked.
        call { refresh.join() }
        assertEquals("Funny Cats", vm.state.value!!.name)
        assertFalse(vm.state.value!!.refreshing)
    }

    @Test
    fun unknownStickerIdSendsNothing() {
        val vm = loaded(InputSource.PackIdSource("pack-cats", null, null))
        val before = vm.actionEvent.value
        // Id 7 does not exist among stickers 0 to 2, so no event may be sent.
        call { saveStickerCoroutine(vm, 7) }
        assertTrue(vm.actionEvent.value === before)
    }
}
