/*
 * Signs in as a guest, creates packs through CreatePackUseCase, and checks that MyUserViewModel
 * lists them newest first and picks up a pack created after the view model was built. Koin for the
 * profile modules is started before each test and stopped after it, so each test gets its own
 * context.
 */
package app.dorrotia.ui

import app.profile.startProfileKoin
import app.profile.stopProfileKoin
import app.profile.tracked
import app.validation.CreatePackUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.awaitCurrentUser
import repository.call

/** The "My stickers" page lists the local packs, newest first, and follows the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyUserViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // ContextHolder comes from di/DiModule.
        koin = startProfileKoin(context, di.appModule)
    }

    @After
    fun tearDown() = stopProfileKoin(context)

    @Test
    fun localPacksAreListedNewestFirst() {
        call { koin.get<app.auth.AppRepository>().signInAsGuest() }
        koin.get<app.auth.AppRepository>().awaitCurrentUser()
        val create = koin.get<CreatePackUseCase>()
        call { create("Dogs", emptyList(), false, false) }
        // Keeps the two packs' creation times apart, so the newest-first order of "Cats" before
        // "Dogs" does not rest on equal times.
        Thread.sleep(5)
        call { create("Cats", listOf("cat"), false, false) }

        val vm = MyUserViewModel().tracked()
        awaitTrue("both packs on the page") { vm.state.value.stickerPacks.size == 2 }
        assertEquals(listOf("Cats", "Dogs"), vm.state.value.stickerPacks.map { it.name })
        assertEquals(listOf("cat"), vm.state.value.stickerPacks.first().tags)
        // A guest: the header shows no user.
        assertTrue(vm.state.value.user is UserState.UserStateIdle)

        // Created after the view model exists: the page must follow the store and put the new pack
        // first.
        call { create("Birds", emptyList(), false, false) }
        awaitTrue("the new pack on the page") { vm.state.value.stickerPacks.firstOrNull()?.name == "Birds" }
    }
}
