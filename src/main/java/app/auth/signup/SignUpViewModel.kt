/*
 * Drives a sign-up screen by exposing a StateFlow of SignupState (loading flag, Google server
 * client id, optional modal message) and sending one-shot AuthState events through a buffered
 * channel. Google results enter through onGoogleAuthSuccess or onGoogleAuthFailure, while
 * onGoogleSignIn reads the current login state instead. The success paths hand the user to
 * processGoogleAccount, which fetches the profile, records analytics and picks the event.
 * Dependencies come lazily from Koin, and the saved message decides the analytics touch point.
 */
package app.auth.signup

import analytics.AnalyticsService
import analytics.SignUpErrorReason as AuthFailureReason
import analytics.SignUpMethod as AuthMethod
import analytics.TouchPoint as AuthSource
import analytics.CrashlyticsService
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.auth.RemoteApi
import app.config3.AppConfig
import app.result2.Result2
import app.user.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import errors.MessageException
import extensions.isRedirectRequired
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class SignUpViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), KoinComponent {
    /**
     * NONE mode does no locking, so a first access from two threads at once could resolve the
     * dependency twice.
     */
    private val config: AppConfig by lazy(LazyThreadSafetyMode.NONE) {
        get<AppConfig>()
    }
    private val authRepository: AppRepository by lazy(LazyThreadSafetyMode.NONE) {
        get<AppRepository>()
    }
    private val sessionRepository: RemoteApi by lazy(LazyThreadSafetyMode.NONE) {
        get<RemoteApi>()
    }
    @get:JvmName("trackerLazy")
    private val tracker: AnalyticsService by lazy(LazyThreadSafetyMode.NONE) {
        get<AnalyticsService>()
    }
    private val errorReporter: CrashlyticsService by lazy(LazyThreadSafetyMode.NONE) {
        get<CrashlyticsService>()
    }

    /**
     * Read once on first access; a non-null value both becomes the initial modal message and
     * switches the touch point to PUBLIC_PACK.
     */
    private val message: String? by lazy { savedStateHandle["message"] }

    /**
     * Touches config during construction, so Koin must already hold an AppConfig when this view
     * model is built.
     */
    private val uiState = MutableStateFlow(SignupState(googleServerClientId = config.googleClientId, modalMessage = message))
    val state = uiState.asStateFlow()

    /**
     * BUFFERED lets trySend succeed with no collector until the buffer fills; after that trySend
     * fails and the event is lost.
     */
    private val events = Channel<AuthState>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()
    init {
        // Runs after the fields above are initialised, so message is readable here.
        getTracker().trackSignUpOpened(resolveAuthSource())
    }



    /**
     * Example: opened with a message gives PUBLIC_PACK; opened without one gives OTHER.
     */
    fun resolveAuthSource(): AuthSource {
        return when {
            message != null -> AuthSource.PUBLIC_PACK
            else -> AuthSource.OTHER
        }
    }


    fun hideLoading() {
        updateState(state.value.copy(loading = false))
    }

    fun onGoogleAuthFailure(e: Throwable?) {
        updateState(state.value.copy(loading = false))
        // A null throwable skips the crash report, but the failure is still tracked and an Empty
        // event sent.
        if (e != null) errorReporter.report(e)
        getTracker().trackSignUpFailure(AuthMethod.GOOGLE, AuthFailureReason.AUTH_ISSUE)
        sendEvent(AuthState.Empty.INSTANCE)
    }

    fun onGoogleAuthSuccess(token: String) {
        viewModelScope.launch {
            updateState(state.value.copy(loading = true))
            val authResult = authRepository.login(token)
            when (authResult) {
                is Result2.Success -> {
                    processGoogleAccount(authResult.value, AuthMethod.GOOGLE)
                    updateState(state.value.copy(loading = false))
                }

                else -> {
                    // A non-Success result that is not a Result2.Error is not reported; it only
                    // ends loading and sends Empty.
                    if (authResult is Result2.Error) errorReporter.report(authResult.throwable)
                    updateState(state.value.copy(loading = false))
                    sendEvent(AuthState.Empty.INSTANCE)
                }
            }
        }
    }
    fun onGoogleSignIn() {
        viewModelScope.launch {
            // Takes only the first emitted login state and ignores later changes.
            val logged = authRepository.observeLoginState().first()
            // When a redirect is required, loading is set to true and not cleared here; only a
            // Failure event is sent.
            if (logged.isRedirectRequired()) {
                updateState(state.value.copy(loading = true))
                sendEvent(AuthState.Failure.INSTANCE)
            } else {
                updateState(state.value.copy(loading = true))
                processGoogleAccount(logged, AuthMethod.GOOGLE)
                updateState(state.value.copy(loading = false))

            }
        }
    }

    private suspend fun processGoogleAccount(user: User, method: AuthMethod) {
        // Success with a username gives Loading, Success without one gives Success; an Error
        // wrapping MessageException also gives Success and is tracked as a success; anything else
        // gives Empty, tracked as a NO_USER failure.
        val baseEvent = when(val profile = sessionRepository.getProfile(user.id)) {
            is Result2.Success -> {
                getTracker().trackSignUpSuccess(method, resolveAuthSource())
                if (profile.value.username != null) {
                    AuthState.Loading.INSTANCE
                } else {
                    AuthState.Success.INSTANCE
                }

            }
            else -> {
                when((profile as? Result2.Error)?.throwable){
                    is MessageException -> {
                        getTracker().trackSignUpSuccess(method, resolveAuthSource())
                        AuthState.Success.INSTANCE
                    }
                    else -> {
                        getTracker().trackSignUpFailure(method, AuthFailureReason.NO_USER)
                        AuthState.Empty.INSTANCE
                    }
                }

            }
        }
        sendEvent(baseEvent)
    }

    fun sendEvent(event: AuthState){
        // trySend never suspends, and its result is ignored.
        events.trySend(event)
    }
    private fun updateState(newState: SignupState) {
        // Replaces the whole state; callers copy from state.value, so fields not named in copy
        // keep their values.
        uiState.value = newState
    }

    fun getTracker(): AnalyticsService {
        return tracker
    }

}
