/*
 * Holds the edit-profile form as a state flow and sends one-off actions through a buffered
 * channel, which the screen reads as a flow. Construction logs a screen view and then starts three
 * coroutines in the view model's scope: loadUserData, a debounced username check, and
 * processStateChanges. Callers replace the whole state through setUiState. Each distinct username
 * is checked once typing has paused for 500 ms.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import app.auth.AppRepository
import app.auth.RemoteApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EditProfileViewModel : ViewModel(), KoinComponent {
    /**
     * Dependencies are resolved from Koin on first use, with no locking around that resolution.
     */
    internal val authRepository: AppRepository by inject(mode = LazyThreadSafetyMode.NONE)
    internal val profileRepository: RemoteApi by inject(mode = LazyThreadSafetyMode.NONE)
    internal val imageUploader: ProfileImageUploader by inject(mode = LazyThreadSafetyMode.NONE)
    val stateHolder: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    // State management
    private val _uiState = MutableStateFlow(UserScreenState())
    val uiState: StateFlow<UserScreenState> = _uiState.asStateFlow()

    // Event channel for one-time events
    private val eventChannel = Channel<SettingsAction>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    init {
        stateHolder.trackScreenView()
        // Load initial user data
        viewModelScope.launch {
            loadUserData()
        }

        // Without distinctUntilChanged, edits to other fields such as bio would re-emit the same
        // username and restart the debounce.
        val usernameValidationFlow = uiState.map { it.username }.distinctUntilChanged()

        viewModelScope.launch {
            usernameValidationFlow.debounce(500)
                .collect {
                    // Each check runs in its own coroutine so collection is never held up, which
                    // means checks for successive usernames can overlap.
                    viewModelScope.launch {
                        checkUsername(it)
                    }
                }
        }

        viewModelScope.launch {
            processStateChanges()
        }
    }

    fun sendEvent(event: SettingsAction) {
        // trySend never suspends. When the buffer is full the event is dropped and the failure
        // result is ignored.
        eventChannel.trySend(event)
    }

    fun setUiState(state: UserScreenState) {
        _uiState.value = state
    }
}
