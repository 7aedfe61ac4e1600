/*
 * Tests the decoration packs against the data-layer Koin graph that each test starts and stops.
 * The use case on its own must return one Hearts pack whose image URLs are built by AppConfig. The
 * view model must expose that pack and clear its loading flag. A failing categories call must
 * become the load-error event, with no packs kept.
 */
package bradalin

import app.di.DataLayerKoin

import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.flow.contract.ActiveContract
import app.result2.Result2
import app.survey.ContextHolder
import com.google.firebase.FirebaseApp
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call
import repository.fake

/** Decorations: the packs come from the Firestore stand-in's `decorations` through RemoteApi. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DecorPacksUseCaseTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Each test gets a fresh graph and tearDown stops it, so no definitions or loaded state
        // carry over from one test to the next.
        koin = DataLayerKoin.start(context)
    }

    @After
    fun tearDown() {
        DataLayerKoin.stop(context)
    }

    // As createStickerModule builds it in the BradaLinFragment scope.
    private fun useCase(api: RemoteApi = koin.get()) = DecorPacksUseCase(api, koin.get<AppConfig>())

    @Test
    fun decorationPacksLoadWithFullImageUrls() {
        // call hands back the use case's Result2. The next assertion uses that result's text as
        // its message, so a Failure shows its code and message.
        val result = call { useCase().getDecorPacks() }
        assertTrue(result.toString(), result is Result2.Success)
        val hearts = (result as Result2.Success).value.single()
        assertEquals("Hearts", hearts.name)
        assertTrue(hearts.isNew)
        val config = koin.get<AppConfig>()
        // Pack icon paths are relative, and the use case turns them into full URLs with
        // AppConfig.imageUrl. The base is trimmed of its trailing slash, so a base ending in "/"
        // still matches the URL's prefix.
        assertEquals(config.imageUrl("decorations/hearts.png"), hearts.packIconUrl)
        assertTrue(hearts.packIconUrl, hearts.packIconUrl.startsWith(config.imageBaseUrl.trimEnd('/')))
        assertEquals(listOf(false), hearts.items.map { it.isPremium })
    }

    @Test
    fun viewModelShowsThePacksThenStopsLoading() {
        // The view model is built by hand from the graph's contract and repository. Nothing is
        // called on it afterwards, so building it alone must start the pack load.
        val vm = BradaLinViewModel(koin.get<ActiveContract>(), useCase(), koin.get<AppRepository>())
        awaitTrue("packs loaded") { vm.decorPacks.value != null }
        assertEquals(listOf("Hearts"), vm.decorPacks.value!!.map { it.name })
        assertFalse(vm.loading.value!!)
        // No one is signed in: no token count.
        assertEquals(0, vm.selectedPackId.value)
    }

    @Test
    fun aFailedLoadShowsTheErrorStateAndKeepsNoPacks() {
        // Only getCategories fails, with code 503; every other call gets null from the lambda.
        val down = fake<RemoteApi> { name, _ ->
            if (name == "getCategories") Result2.Failure<Any>(503, "unavailable") else null
        }
        val vm = BradaLinViewModel(koin.get<ActiveContract>(), useCase(down), koin.get<AppRepository>())
        awaitTrue("error shown") { vm.events.value != null }
        assertEquals(BradaLinViewModel.UiEvent.ShowLoadErrorState, vm.events.value)
        // After the failure, the packs value was never set.
        assertNull(vm.decorPacks.value)
    }
}
