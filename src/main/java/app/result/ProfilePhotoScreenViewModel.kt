/*
 * Holds screen state in a StateFlow and one-shot Outcome events in a buffered channel that the
 * screen collects. The repository and analytics service are injected lazily from Koin, and
 * screen-shown is tracked once on creation.
 */
package app.result

import analytics.AnalyticsService
import app.profile.ProfileRepository

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ProfilePhotoScreenViewModel :
    ViewModel(),
    KoinComponent {
    val repository by inject<ProfileRepository>(mode = LazyThreadSafetyMode.NONE)
    val navigator by inject<AnalyticsService>(mode = LazyThreadSafetyMode.NONE)

    val uiState = MutableStateFlow(ProfilePhotoScreenState())
    val uiStateFlow = uiState.asStateFlow()

    val events = Channel<Outcome>(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    init {
        navigator.trackProfilePhotoScreenShown()
    }

    fun sendEvent(event: Outcome) {
        // trySend does not suspend, and if the buffer is full the event is dropped.
        events.trySend(event)
    }
}
