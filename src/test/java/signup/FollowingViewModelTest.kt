/*
 * Drives FollowingViewModel against the profile Koin container that setUp starts and tearDown
 * stops around each test, with Firestore documents as its data. The first test loads user-boris's
 * following list, follows and then unfollows user-anna through the click actions, refreshing the
 * profile after each and waiting for the row's flag to flip. The second writes 25 followed users
 * for one account and checks that a first page of 20 and a second page together bring all 25,
 * newest first.
 */
package signup

import androidx.lifecycle.SavedStateHandle
import app.profile.signUp
import app.profile.startProfileKoin
import app.profile.stopProfileKoin
import app.profile.tracked
import com.google.firebase.firestore.FirebaseFirestore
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

/** The following list of a sample creator; follow from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FollowingViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Set in setUp before every test, so each test reads a container started for it.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = startProfileKoin(context) }

    @After
    fun tearDown() = stopProfileKoin(context)

    @Test
    fun borisFollowsAnnaAndASignedUpUserCanFollowHerToo() {
        koin.signUp("lena", "lena_follows")
        val vm = FollowingViewModel(SavedStateHandle(mapOf("userId" to "user-boris"))).tracked()
        // Loading is asynchronous, so the test polls until loading is false and a row is present
        // instead of reading the state at once.
        awaitTrue("boris's following") { !vm.state.value.loading && vm.state.value.followerItems.isNotEmpty() }
        assertEquals(listOf("anna"), vm.state.value.followerItems.map { it.username })

        call { FollowClickAction(vm, "user-anna")() }
        // The profile is fetched after the follow so that the wait below sees the changed account
        // reflected in the row.
        call { koin.get<app.auth.AppRepository>().fetchProfile() }
        // single() also checks that following did not add or drop rows.
        awaitTrue("anna followed") { vm.state.value.followerItems.single().following }

        call { UnfollowClickAction(vm, "user-anna")() }
        call { koin.get<app.auth.AppRepository>().fetchProfile() }
        awaitTrue("anna unfollowed") { !vm.state.value.followerItems.single().following }
    }

    @Test
    fun aFurtherPageOfFollowingComesBelowTheFirst() {
        val store = FirebaseFirestore.getInstance()
        // Twenty-five names are more than one page, which the first wait expects to hold 20 rows.
        val names = (1..25).map { "reader$it" }
        names.forEach { store.document("users/user-$it").set(mapOf("username" to it)) }
        // The following list keeps the names in ascending order, while the final check expects
        // them reversed.
        store.document("users/user-many").set(mapOf("username" to "many", "following" to names.map { "user-$it" }))
        val vm = FollowingViewModel(SavedStateHandle(mapOf("userId" to "user-many"))).tracked()
        // Exactly 20 rows means only the first page has loaded.
        awaitTrue("the first page") { !vm.state.value.loading && vm.state.value.followerItems.size == 20 }

        // The token from the current state asks for the next page; the rows must be appended
        // rather than replaced to reach 25.
        vm.loadFollowing(vm.state.value.nextPageToken)
        awaitTrue("the second page") { !vm.state.value.loading && vm.state.value.followerItems.size == 25 }
        // Newest first, page by page.
        assertEquals(names.reversed(), vm.state.value.followerItems.map { it.username })
    }
}
