package signup

import androidx.lifecycle.SavedStateHandle
import app.profile.signUp
import app.profile.startProfileKoin
import app.profile.stopProfileKoin
import app.profile.tracked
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

/** J23: the following list of a sample creator; follow from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FollowingViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = startProfileKoin(context) }

    @After
    fun tearDown() = stopProfileKoin(context)

    @Test
    fun borisFollowsAnnaAndASignedUpUserCanFollowHerToo() {
        koin.signUp("lena", "lena_follows")
        val vm = FollowingViewModel(SavedStateHandle(mapOf("userId" to "user-boris"))).tracked()
        awaitTrue("boris's following") { !vm.state.value.loading && vm.state.value.followerItems.isNotEmpty() }
        assertEquals(listOf("anna"), vm.state.value.followerItems.map { it.username })

        call { FollowClickAction(vm, "user-anna")() }
        call { koin.get<app.auth.AppRepository>().fetchProfile() }
        awaitTrue("anna followed") { vm.state.value.followerItems.single().following }

        call { UnfollowClickAction(vm, "user-anna")() }
        call { koin.get<app.auth.AppRepository>().fetchProfile() }
        awaitTrue("anna unfollowed") { !vm.state.value.followerItems.single().following }
    }
}
