/*
 * Runs UserViewModel against the Koin graph from startProfileKoin, with an account created through
 * signUp. Profile loading and follow results arrive from background work, so each check waits with
 * awaitTrue, and each suspend call goes through call; both idle the main looper. In the second
 * test the account is a guest, and a follow attempt must produce an Auth event instead.
 */
package profile

import androidx.lifecycle.SavedStateHandle
import app.auth.AppRepository
import app.profile.signUp
import app.profile.startProfileKoin
import app.profile.stopProfileKoin
import app.profile.tracked
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitTrue
import repository.call

/** Another user's profile loads from the sample data; follow and unfollow. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = startProfileKoin(context) }

    @After
    fun tearDown() = stopProfileKoin(context)

    @Test
    fun annasProfileLoadsAndCanBeFollowedAndUnfollowed() {
        koin.signUp("tim", "tim_follows")
        // The profile to load is picked by the userId entry of the saved state.
        val vm = UserViewModel(SavedStateHandle(mapOf("userId" to "user-anna"))).tracked()
        awaitTrue("anna's profile") { !vm.state.value.loading }
        val anna = vm.state.value.user
        assertEquals("anna" to "Sample creator anna", anna.username to anna.bio)
        // The sample user starts with one follower; a follow makes it 2, and an unfollow brings it
        // back to 1.
        assertEquals(1, anna.followers)
        assertFalse(anna.followedByMe)

        // follow returns before the new follower count reaches the state, hence the wait on
        // followedByMe before the count is read.
        call { vm.follow() }
        awaitTrue("anna followed") { vm.state.value.user.followedByMe }
        assertEquals(2, vm.state.value.user.followers)

        call { vm.unfollow() }
        awaitTrue("anna unfollowed") { !vm.state.value.user.followedByMe }
        assertEquals(1, vm.state.value.user.followers)
    }

    @Test
    fun aGuestIsSentToSignUp() {
        call { koin.get<AppRepository>().signInAsGuest() }
        // The guest session is in place only once the login state is non-null, and the view model
        // needs that before follow can send it to sign-up.
        awaitTrue("a guest") { koin.get<AppRepository>().observeLoginState().value != null }
        val vm = UserViewModel(SavedStateHandle(mapOf("userId" to "user-anna"))).tracked()
        call { vm.follow() }
        // events.first() suspends until the view model emits, and call keeps idling the looper
        // until it does.
        assertEquals(UserEvent.Auth, call { vm.events.first() })
    }
}
