/*
 * Tests SettingsViewModel against the profile container, started before each test and stopped
 * after. A user signs up, and the state is polled until it carries that user. After sign-out
 * confirmation, the test collects the two events the view model emits. It then checks that the
 * repository's login state no longer holds that user.
 */
package app.dorrotia.settings

import app.auth.AppRepository
import app.profile.signUp
import app.profile.startProfileKoin
import app.profile.stopProfileKoin
import app.profile.tracked
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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

/** Settings shows the signed-in user and signs out through AppRepository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = startProfileKoin(context) }

    @After
    fun tearDown() = stopProfileKoin(context)

    @Test
    fun signOutClearsTheUserAndClosesSettings() {
        val user = koin.signUp("olga")
        val vm = SettingsViewModel().tracked()
        // The state fills in asynchronously, so it is polled until the id matches.
        awaitTrue("the user in the settings state") { vm.stateFlow.value.userId == user.id }
        assertFalse(vm.stateFlow.value.isGuest)

        vm.onSignOutConfirm()

        // The success message first, then the close.
        val events = call { vm.eventsFlow.take(2).toList() }
        assertEquals(listOf(SettingsAction.SettingsSupportAction, SettingsAction.SignOutAction), events)
        koin.get<AppRepository>().awaitCurrentUser()
        // takeIf gives null when no state is held or it belongs to someone else. A guest in place
        // of the user passes too.
        assertNull(koin.get<AppRepository>().observeLoginState().value?.takeIf { it.id == user.id })
        // The loading flag must be back off once sign-out ends.
        assertFalse(vm.stateFlow.value.signOutLoading)
    }
}
