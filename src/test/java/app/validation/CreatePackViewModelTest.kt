/*
 * Runs CreatePackViewModel with its save and public-switch coroutines over the profile Koin graph
 * and the local data source, checking new and edited packs, owner ids and the rules for making a
 * pack public. viewModel always passes "arg-animated" as false and lets a test add further
 * saved-state entries such as "arg-pack-id". Results are read both from stateFlow and from the
 * first event on eventFlow; after a save that event is a Progress carrying the stored pack's id.
 */
package app.validation

import androidx.lifecycle.SavedStateHandle
import app.auth.LocalDataSource
import app.profile.signUp
import app.profile.startProfileKoin
import app.profile.stopProfileKoin
import app.profile.tracked
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import repository.awaitCurrentUser
import repository.call

/** The create/edit pack view model, its use cases bound in di4.authModule, over the local store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CreatePackViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() { koin = startProfileKoin(context) }

    @After
    fun tearDown() = stopProfileKoin(context)

    private fun viewModel(vararg args: Pair<String, Any>) =
        CreatePackViewModel(SavedStateHandle(mapOf("arg-animated" to false, *args))).tracked()

    @Test
    fun newPackIsSavedIntoLocalOwnedByTheSignedUpUser() {
        val user = koin.signUp("petra")
        val vm = viewModel()
        vm.updateState(vm.stateFlow.value.copy(packName = "Cats", tags = listOf("cat", "cute")))

        // SaveCoroutine suspends until the save ends, and call blocks the test thread until then.
        call { SaveCoroutine(vm) }

        // The Progress value is the stored pack's id, which is used to read the pack back from
        // LocalDataSource.
        val id = (call { vm.eventFlow.first() } as CreatePackViewModel.Event.Progress).value
        val pack = call { koin.get<LocalDataSource>().getById(id) }!!
        assertEquals("Cats", pack.name)
        assertEquals(listOf("cat", "cute"), pack.tags)
        assertEquals(user.id, pack.ownerId)
        assertFalse(vm.stateFlow.value.saving)
    }

    @Test
    fun editingRenamesTheStoredPackAndKeepsItsId() {
        val local = koin.get<LocalDataSource>()
        // The use case is invoked directly and returns the new pack's local id.
        val id = call { koin.get<CreatePackUseCase>()("Old", emptyList(), false, false) }
        val vm = viewModel("arg-pack-id" to id)
        // LoadDataCoroutine fills the form from the stored pack.
        repository.awaitTrue("the stored name in the form") { vm.stateFlow.value.packName == "Old" }
        assertFalse(vm.stateFlow.value.isNewPack)
        vm.updateState(vm.stateFlow.value.copy(packName = "New"))

        call { SaveCoroutine(vm) }

        // Saving an edit reports the same id, so the stored pack is updated in place instead of a
        // new one being created.
        assertEquals(id, (call { vm.eventFlow.first() } as CreatePackViewModel.Event.Progress).value)
        assertEquals("New", call { local.getById(id) }!!.name)
    }

    @Test
    fun guestPackHasNoOwnerAndPublicNeedsSignUp() {
        call { koin.get<app.auth.AppRepository>().signInAsGuest() }
        koin.get<app.auth.AppRepository>().awaitCurrentUser()
        val id = call { koin.get<CreatePackUseCase>()("Mine", emptyList(), false, false) }
        // A pack created by a guest is stored with a null ownerId.
        assertNull(call { koin.get<LocalDataSource>().getById(id) }!!.ownerId)

        val vm = viewModel()
        call { SwitchPublicCoroutine(vm) }
        // For a guest the switch leaves isPublic false and emits Cancelled.
        assertFalse(vm.stateFlow.value.isPublic)
        assertTrue(call { vm.eventFlow.first() } is CreatePackViewModel.Event.Cancelled)
    }

    @Test
    fun aSignedInUserWithoutAUsernameKeepsThePackPrivate() {
        // A signed-in user with a null username is refused the switch just as a guest is.
        koin.signUp("olga", username = null)
        val vm = viewModel()
        call { SwitchPublicCoroutine(vm) }
        assertTrue(call { vm.eventFlow.first() } is CreatePackViewModel.Event.Cancelled)
        assertFalse(vm.stateFlow.value.isPublic)
    }

    @Test
    fun editingAMissingPackClosesTheScreen() {
        // An id with no stored pack ends in a Saved event, which closes the screen, instead of an
        // error.
        val vm = viewModel("arg-pack-id" to 424242L)
        assertEquals(CreatePackViewModel.Event.Saved, call { vm.eventFlow.first() })
    }
}
