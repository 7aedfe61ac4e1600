package app.feed.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import analytics.CrashlyticsService
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.config3.RemoteConfig
import app.user.isSignedIn
import billing.BillingConnector
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FeedViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel(), KoinComponent {

    /**
     * NONE mode skips locking, so each of these delegates must not be first read from two threads
     * at once.
     */
    private val categoryService by inject<AnalyticsService>(mode = LazyThreadSafetyMode.NONE)
    private val profileService by inject<RemoteConfig>(mode = LazyThreadSafetyMode.NONE)
    private val accountService by inject<AppConfig>(mode = LazyThreadSafetyMode.NONE)
    private val feedService by inject<RemoteApi>(mode = LazyThreadSafetyMode.NONE)
    private val mediaService by inject<BillingConnector>(mode = LazyThreadSafetyMode.NONE)

    private val feedRepository by inject<AppRepository>(mode = LazyThreadSafetyMode.NONE)

    private val categoryRepository by inject<CrashlyticsService>(mode = LazyThreadSafetyMode.NONE)

    /**
     * Null when the screen opens without a category argument, which keeps the toolbar hidden.
     */
    private val categoryId by lazy { savedStateHandle.get<String?>("arg-category-id") }

    private val _uiState = MutableStateFlow(
        value = FeedState(
            showToolbar = categoryId != null
        )
    )
    val uiState = _uiState.asStateFlow()

    /**
     * receiveAsFlow hands each action to only one collector.
     */
    private val _intentChannel = Channel<FeedAction>(Channel.BUFFERED)
    val intentFlow = _intentChannel.receiveAsFlow()

    init {
        // Null login states are skipped, and signups are reported only when the signed-in flag
        // changes.
        feedRepository.observeLoginState()
            .filterNotNull()
            .map { it.profile.signedIn }
            .distinctUntilChanged()
            .onEach { loginState ->
                categoryService.updateSignups(
                    signUps = loginState
                )
            }
            .launchIn(scope = viewModelScope)

        // Each collector copies the latest state and changes only its own field.
        feedRepository.observeLoginState()
            .map { it.isSignedIn }
            .distinctUntilChanged()
            .onEach { isLoggedIn ->
                setUiState(_uiState.value.copy(isUserLoggedIn = isLoggedIn))
                // Runs once per switch to signed out, including when the first value is already
                // signed out.
                if (!isLoggedIn) {
                    categoryRepository.clearVotes()
                }
            }
            .launchIn(scope = viewModelScope)

        feedRepository.observeLoginState()
            .map { it.userId }
            .distinctUntilChanged()
            .onEach { userId ->
                setUiState(_uiState.value.copy(userId = userId))
            }
            .launchIn(viewModelScope)

        viewModelScope.launch {
            loadInitialPosts()
        }
    }

    fun sendAction(action: FeedAction) {
        // trySend never suspends; once the buffer is full, further actions are dropped.
        _intentChannel.trySend(action)
    }

    private fun setUiState(newState: FeedState) {
        _uiState.value = newState
    }

    private suspend fun loadInitialPosts() {
    }
}
