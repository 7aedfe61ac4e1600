/*
 * Runs EditProfileViewModel against the Koin modules of startProfileKoin plus di.appModule, with a
 * user signed up through Koin.signUp. Each test waits for the form to fill from that user, edits
 * uiState and calls onSave. One test reads the saved profile back through RemoteApi. The other
 * expects the username check to flag a taken name and the save to fail.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import app.auth.RemoteApi
import app.result2.Result2
import app.user.instagramUsername
import app.user.webUrl
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.flow.first
import org.robolectric.Shadows.shadowOf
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
import repository.call
import username.UsernameInput

/** The edit-profile form loads the user and saves through RemoteApi.updateProfile. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditProfileViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // ProfileImageUploader comes from di/DiModule.
        koin = startProfileKoin(context, di.appModule)
    }

    @After
    fun tearDown() = stopProfileKoin(context)

    /**
     * Tracked so stopProfileKoin cancels its viewModelScope after the test.
     */
    private fun viewModel() = EditProfileViewModel().tracked()

    /** The username check runs 500 ms after typing stops: the main looper's clock is moved on. */
    private fun awaitWithClock(what: String, condition: () -> Boolean) {
        // One hundred rounds of 100 ms move the looper clock by up to 10 s. The short sleep gives
        // work off the main thread a chance to finish.
        repeat(100) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        throw AssertionError("Timed out waiting for " + what)
    }

    @Test
    fun bioAndLinksAreSavedToTheProfile() {
        val user = koin.signUp("mira", "mira_edits")
        val vm = viewModel()
        awaitTrue("the form filled from the user") { vm.uiState.value.username == "mira_edits" }
        vm.setUiState(vm.uiState.value.copy(bio = "I draw cats", instaUsername = "mira.ig", socialLink = "https://mira.example"))
        // Waits until the edit counts as a valid change before saving.
        awaitTrue("a valid change") { vm.uiState.value.changeStatus == ChangeStatus.VALID_CHANGE }

        call { vm.onSave(vm.viewModelScope) }

        assertEquals(SettingsAction.SaveSucceeded, call { vm.events.first() })
        // The cast throws if getProfile did not succeed, which fails the test.
        val saved = (call { koin.get<RemoteApi>().getProfile(user.id) } as Result2.Success).value
        assertEquals("I draw cats", saved.bio)
        assertEquals("mira.ig", saved.instagramUsername)
        assertEquals("https://mira.example", saved.webUrl)
    }

    @Test
    fun aTakenUsernameIsReportedAndBlocksSaving() {
        koin.signUp("ivan", "ivan_edits")
        val vm = viewModel()
        awaitTrue("the form filled from the user") { vm.uiState.value.username == "ivan_edits" }
        // "anna" belongs to a sample creator.
        vm.setUiState(vm.uiState.value.copy(username = "anna"))
        // awaitWithClock advances the looper clock, which the delayed username check needs before
        // it reports.
        awaitWithClock("the username check") { vm.uiState.value.usernameInput is UsernameInput.UsernameInputError }
        assertTrue(!vm.uiState.value.canSaveProfile())

        call { vm.onSave(vm.viewModelScope) }
        // With the username rejected, onSave emits SaveFailed.
        assertEquals(SettingsAction.SaveFailed, call { vm.events.first() })
    }
}
