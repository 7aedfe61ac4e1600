/*
 * Decides once, at creation, which sign-up screen opens: a signed-out user gets the plain or modal
 * screen based on the saved modal type, anyone else gets the flow screen. The result is published
 * through a StateFlow that starts with no screen.
 */
package app.signup.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import app.user.isSignedIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RootScreenViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModel(), KoinComponent {

    /**
     * A missing "modal" argument throws on first read, which only the signed-out path does.
     */
    private val modalType by lazy { checkNotNull(savedStateHandle.get<ModalType>("modal")) }
    private val message by lazy { savedStateHandle.get<String?>("message") }

    private val authRepository: AppRepository by lazy(LazyThreadSafetyMode.NONE) { get() }

    private val startState = MutableStateFlow(RootScreenState(null))
    val startScreenFlow: StateFlow<RootScreenState> = startState.asStateFlow()

    val eventChannel = Channel<RootScreenEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            // first() takes only the current login state, so later changes do not alter the chosen
            // screen.
            val user = authRepository.observeLoginState().first()
            val screen = when(!user.isSignedIn) {
                true -> when(modalType) {
                    ModalType.SCREEN ->
                        RootScreenDestination.SignUpDestination
                    ModalType.MODAL ->
                        RootScreenDestination.SignUpModalDestination(checkNotNull(message))
                }
                false -> RootScreenDestination.SignUpFlowDestination
            }
            startState.value = startScreenFlow.value.copy(startScreen = screen)
        }
    }
}
