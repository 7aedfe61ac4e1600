/*
 * Keeps the cover photo screen's state in a StateFlow and sends one-off results through a buffered
 * channel exposed as a flow. When created, it records a screen-shown analytics event and fills
 * avatarUri from the first non-null login state. onNext sets submitting, suspends on validator's
 * updateCoverPhoto, clears submitting, records the outcome and emits Success or ShowError.
 */
package coverphoto

import analytics.AnalyticsService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AppRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.profile.ProfileRepository

class CoverPhotoScreenViewModel : ViewModel(), KoinComponent {
    /**
     * Each dependency is resolved on first access, without synchronization.
     */
    private val sessionRepository by inject<AppRepository>(mode = LazyThreadSafetyMode.NONE)
    private val validator by inject<ProfileRepository>(mode = LazyThreadSafetyMode.NONE)
    private val router by inject<AnalyticsService>(mode = LazyThreadSafetyMode.NONE)

    private val mutableState = MutableStateFlow(CoverPhotoScreenState())
    val state = mutableState.asStateFlow()

    /**
     * The buffer holds events sent while nothing is collecting, and receiveAsFlow hands each event
     * to a single collector.
     */
    private val eventChannel = Channel<CoverPhotoEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    fun sendEvent(event: CoverPhotoEvent) {
        eventChannel.trySend(event)
    }

    init {
        router.trackCoverPhotoScreenShown()
        viewModelScope.launch {
            // first() suspends until a non-null login state arrives and then stops collecting, so
            // later session changes do not update avatarUri.
            sessionRepository.observeLoginState().filterNotNull().first().let { session ->
                updateState(
                    state.value.copy(avatarUri = session.profile.profilePhotoPath)
                )
            }
        }
    }

    fun onNext(coverPhoto: String) {
        viewModelScope.launch {
            updateState(state.value.copy(submitting = true))
            val success = validator.updateCoverPhoto(coverPhoto)
            // The copy is taken from state.value after the suspension, so changes made in the
            // meantime, such as avatarUri, are kept.
            updateState(state.value.copy(submitting = false))
            val event = if (!success) {
                router.trackCoverPhotoFailed()
                CoverPhotoEvent.ShowError
            } else {
                router.trackCoverPhotoSaved()
                CoverPhotoEvent.Success
            }
            sendEvent(event)
        }
    }

    fun updateState(newState: CoverPhotoScreenState) {
        mutableState.value = newState
    }
}
