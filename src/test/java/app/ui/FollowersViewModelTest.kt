/*
 * Drives FollowersViewModel over the profile Koin graph, which is started before each test and
 * stopped after it, checking loading, follow and unfollow, paging, the guest path and the required
 * user id. Each step waits with awaitTrue on the view model's state instead of sleeping a fixed
 * time, and suspend calls run through call. The rows' following flags come from the signed-in
 * profile, so after each follow or unfollow the profile is fetched again before the flag is
 * checked.
 */
package app.ui

import androidx.lifecycle.SavedStateHandle
import app.auth.AppRepository
import app.profile.signUp
import app.profile.startProfileKoin
import app.profile.stopProfileKoin
import app.profile.tracked
import com.google.firebase.Firebase
import com.google.firebase.firestore.firestore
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

/** The followers list of a sample creator, follow and unfollow from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FollowersViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = startProfileKoin(context) }

    @After
    fun tearDown() = stopProfileKoin(context)

    @Test
    fun followersOfAnnaLoadAndCanBeFollowedAndUnfollowed() {
        val me = koin.signUp("zoe", "zoe_follows")
        // The list's owner comes only from the "userId" entry of the SavedStateHandle.
        val vm = FollowersViewModel(SavedStateHandle(mapOf("userId" to "user-anna"))).tracked()
        awaitTrue("anna's followers") { !vm.state.value.isLoading && vm.state.value.items.isNotEmpty() }
        assertEquals(listOf("user-boris" to "boris"), vm.state.value.items.map { it.userId to it.username })
        assertFalse(vm.state.value.items.single().following)

        vm.onFollowClick("user-boris")
        // The row's loading flag clears when the request ends, but following changes only after
        // the profile is fetched again.
        awaitTrue("the follow done") { !vm.state.value.items.single().loading }
        // The rows' flags come from my profile in the login state, once refreshed.
        call { koin.get<AppRepository>().fetchProfile() }
        awaitTrue("boris followed") { vm.state.value.items.single().following }

        vm.onUnfollowClick("user-boris")
        awaitTrue("the unfollow done") { !vm.state.value.items.single().loading }
        call { koin.get<AppRepository>().fetchProfile() }
        awaitTrue("boris unfollowed") { !vm.state.value.items.single().following }
        assertEquals(me.id, koin.get<AppRepository>().observeLoginState().value!!.id)
    }

    @Test
    fun theNextPageOfFollowersGoesBelowTheRowsShown() {
        val ids = (1..21).map { "user-fan$it" }
        // Twenty-one followers against a first page of 20 leave exactly one row for the second
        // page.
        ids.forEach { Firebase.firestore.document("users/$it").set(mapOf("username" to it.removePrefix("user-"))) }
        Firebase.firestore.document("users/user-paged").set(mapOf("username" to "paged", "followers" to ids))
        val vm = FollowersViewModel(SavedStateHandle(mapOf("userId" to "user-paged"))).tracked()
        awaitTrue("the first page") { !vm.state.value.isLoading && vm.state.value.items.size == 20 }
        // The token from the first page continues the listing; the next row is appended below the
        // 20 already shown.
        vm.loadData(vm.state.value.nextPageToken)
        awaitTrue("the second page") { !vm.state.value.isLoading && vm.state.value.items.size == 21 }
        // Newest follower first, down to the first one at the end of the second page.
        assertEquals(ids.reversed(), vm.state.value.items.map { it.userId })
    }

    @Test
    fun aGuestIsAskedToSignUpInsteadOfFollowing() {
        call { koin.get<AppRepository>().signInAsGuest() }
        // Waiting for a non-null login state makes sure the view model sees a guest when the click
        // comes.
        awaitTrue("a guest") { koin.get<AppRepository>().observeLoginState().value != null }
        val vm = FollowersViewModel(SavedStateHandle(mapOf("userId" to "user-anna"))).tracked()
        vm.onFollowClick("user-boris")
        // eventFlow.first suspends until an action is emitted, and call blocks the test until it
        // arrives.
        assertEquals(FollowersAction.ShowSignUpAction, call { vm.eventFlow.first() })
    }

    @Test(expected = IllegalStateException::class)
    fun theListNeedsAUserId() {
        // A handle without "userId" makes the constructor throw IllegalStateException.
        FollowersViewModel(SavedStateHandle())
    }
}
