package app.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.config3.RemoteConfig
import app.flow.contract.ActiveContract
import app.flow.contract.PreferenceStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The launcher's view model: Loading until it has decided whether the sign-up is offered on this
 * first open (checkAuthPrompt), then Ready.
 */
class SplashViewModel(
    private val activeContract: ActiveContract,
    private val repository: AppRepository,
    private val preferenceStore: PreferenceStore,
    private val remoteConfig: RemoteConfig,
) : ViewModel() {

    private val mutableState = MutableStateFlow<SplashState>(SplashState.Loading.INSTANCE)
    val state: StateFlow<SplashState> = mutableState

    /** True once checkAuthPrompt decided that the sign-up is shown over the main screen. */
    var showSignUp: Boolean = false
        private set

    init {
        viewModelScope.launch {
            showSignUp = checkAuthPrompt()
            mutableState.value = SplashState.Ready.INSTANCE
        }
    }

    /**
     * The sign-up is offered once, on the first open, when remote config `show_signup_on_first_open`
     * is on and the device is online. A user without a session is signed in as a guest first, so
     * the main screen has one either way.
     */
    suspend fun checkAuthPrompt(): Boolean {
        val firstOpen = !preferenceStore.getBoolean(KEY_FIRST_OPEN_DONE, false)
        if (firstOpen) preferenceStore.putBoolean(KEY_FIRST_OPEN_DONE, true)
        if (repository.getToken() == null && activeContract.isActive()) {
            repository.signInAsGuest()
        }
        return firstOpen && remoteConfig.showSignupOnFirstOpen && activeContract.isActive()
    }

    companion object {
        const val KEY_FIRST_OPEN_DONE = "first-open-done"
    }
}
