package app.state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import app.auth.AppRepository
import app.auth.RemoteApi
import app.result2.Result2
import username.UsernameInput
import username.UsernameInput.UsernameInputError as UsernameClaimError
import username.UsernameValidator
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds the username screen's state in one state flow. Screen actions pass through actionFlow to a
 * collector started in init. Text changes are checked after a 500 ms pause, and a successful save
 * is signalled once through the events channel.
 */
class UsernameViewModel : ViewModel(), KoinComponent {
    private val usernameService: RemoteApi by inject(mode = LazyThreadSafetyMode.NONE)
    private val preferences: AppRepository by inject(mode = LazyThreadSafetyMode.NONE)
    private val navigator: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)

    /**
     * Every update copies state.value, so changing one field keeps the others as they are.
     */
    private val state = MutableStateFlow(UsernameState())
    val uiState = state.asStateFlow()

    /**
     * A buffered channel lets trySend succeed without a waiting collector, and receiveAsFlow hands
     * each event to only one collector.
     */
    private val events = Channel<PlaceholderState>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    /**
     * This flow has no replay or buffer, so emit suspends until the collector started in init
     * takes the event.
     */
    internal val actionFlow = MutableSharedFlow<UsernameEvent>()

    /**
     * emit is a suspending call, so it has to run in a launched coroutine.
     */
    fun onNext() {
        viewModelScope.launch {
            actionFlow.emit(UsernameEvent.Done)
        }
    }

    init {
        navigator.setUsername()

        viewModelScope.launch {
            actionFlow.collect { event ->
                when (event) {
                    is UsernameEvent.TextChanged -> {
                        // The old check result is cleared on each edit, so the input shows Empty
                        // until the debounced check below reports again.
                        state.value = state.value.copy(
                            username = event.value,
                            usernameInput = UsernameInput.Empty
                        )
                    }

                    // The save runs in its own coroutine, so the collector keeps taking
                    // TextChanged events while the request is in flight.
                    UsernameEvent.Done -> viewModelScope.launch {
                        state.value = state.value.copy(submitting = true)
                        val response = usernameService.saveUsername(state.value.username)
                        // Every non-Success response becomes General, whatever the failure was.
                        state.value = state.value.copy(
                            usernameInput = if (response is Result2.Success) UsernameInput.Valid else UsernameClaimError.General,
                            submitting = false
                        )
                        if (response !is Result2.Success) {
                            navigator.setUsernameFail()
                        } else {
                            navigator.setUsernameSuccess()
                            events.trySend(PlaceholderState.Placeholder.INSTANCE)
                        }
                    }
                }
            }
        }

        // Check the username once typing has paused
        viewModelScope.launch {
            // Typing "a", "ab", "abc" within 500 ms gives one check, for "abc".
            // distinctUntilChanged skips a check when only other fields change, such as
            // submitting.
            uiState
                .map { it.username }
                .distinctUntilChanged()
                .debounce(500)
                .collect { username ->

                    viewModelScope.launch {
                        navigator.setUsername()
                        val isValid = UsernameValidator.usernamePattern.matches(username)
                        if (!isValid) {
                            state.value = state.value.copy(usernameInput = UsernameClaimError.Invalid)
                        } else {
                            state.value = state.value.copy(usernameInput = UsernameInput.Loading)
                            // While this request runs, the state stays at Loading.
                            val response = usernameService.checkUsername(username)
                            // A late reply is dropped if the text has changed since the request.
                            // For example, a reply for "abc" that arrives after the user typed
                            // "abcd" is ignored.
                            if (state.value.username == username) {
                                state.value = state.value.copy(usernameInput = UsernameValidator.mapCheckResponse(response))
                            }
                        }
                    }
                }
        }

        // This waits for the first non-null login state. It takes the first word of the full name,
        // or "User", and the part of the email before "@". Setting username here also starts the
        // debounced check.
        viewModelScope.launch {
            val loginState = preferences.observeLoginState()
                .filterNotNull()
                .first()
            state.value = state.value.copy(
                name = (loginState.fullName ?: "User").substringBefore(" "),
                username = loginState.email!!.substringBefore("@")
            )
        }
    }
}
