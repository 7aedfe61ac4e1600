/*
 * Holds the stylize screen's state and passes navigation events to the UI. The first init block
 * builds the starting state from remote config (the style list and the per-run token price) and
 * the current login snapshot. uiState then replaces the token balance with the live login value
 * whenever state is written. Writers change the screen only through updateState, which sets the
 * raw state, while readers use uiState. One-shot events travel through a buffered channel exposed
 * as a flow.
 */
package ai.stylize

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import analytics.CrashlyticsService
import app.auth.AppRepository
import app.config3.RemoteConfig
import app.dorrotia.stickers.domain.data.entity.config.ConsumableType
import ai.stylize.AIStylizeState as StylizeState
import ai.stylize.ImageUiState as StylizeScreen
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AIStylizeViewModel(
    savedStateHandle: SavedStateHandle
) : ViewModel(), KoinComponent {
    /**
     * Each dependency is resolved on first access, and the lazy delegate does no synchronization.
     */
    val stylizeService: ImageProcessingHandler by inject(mode = LazyThreadSafetyMode.NONE)
    val resultHandler: CrashlyticsService by inject(mode = LazyThreadSafetyMode.NONE)
    val tracker: AnalyticsService by inject(mode = LazyThreadSafetyMode.NONE)
    val appConfig: RemoteConfig by inject(mode = LazyThreadSafetyMode.NONE)
    val aiEditor: AppRepository by inject(mode = LazyThreadSafetyMode.NONE)
    val imageUri: String by lazy {
        // Throws if the saved state has no "arg-image-uri" entry; because the read is lazy, that
        // failure happens on first use rather than at construction.
        savedStateHandle["arg-image-uri"]!!
    }
    val state: MutableStateFlow<StylizeState>

    /**
     * Must run before uiState's initializer, which reads state.value as its starting value.
     */
    init {
        val styles = appConfig.aiStylizeConfig?.styles?.map {
            Style(it.id, it.imageUrl, it.name)
        } ?: emptyList()
        // A null token config, consumables list or missing stylize entry falls back to a cost of 0.
        val imageCost = appConfig.tokenConfig?.consumables?.firstOrNull {
            it.type == ConsumableType.AI_STYLE
        }?.amount ?: 0
        state = MutableStateFlow(
            StylizeState(
                screen = StylizeScreen.StylePickerState(selectedStyleId = null, styles = styles),
                styles = styles,
                stylePrice = imageCost,
                userTokens = aiEditor.observeLoginState().value?.profile?.tokens ?: 0
            )
        )
    }

    // Keeps the token balance in sync with the signed-in user's profile.
    val uiState = combine(state, aiEditor.observeLoginState()) { state, user ->
        state.copy(
            userTokens = user?.profile?.tokens ?: 0
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, state.value)
    /**
     * trySend never suspends; when the buffer is full, the event is not delivered. Each event
     * reaches only one collector of eventFlow.
     */
    val events: Channel<AIStylizeEvent> = Channel(Channel.BUFFERED)
    val eventFlow = events.receiveAsFlow()

    init {
        tracker.logScreenView()
    }

    /**
     * On the picker, this logs a back click and asks the UI to leave. On a result, it returns to
     * the picker with the selection cleared and the style list kept. Any other screen is ignored.
     */
    fun onNextClicked() {
        if (uiState.value.screen is StylizeScreen.StylePickerState) {
            tracker.logBackClicked()
            events.trySend(AIStylizeEvent.NavigateBack)
        } else if (uiState.value.screen is StylizeScreen.ImageResult) {
            tracker.logNextClicked()
            val currentState = uiState.value
            updateState(
                currentState.copy(
                    screen = StylizeScreen.StylePickerState(
                        selectedStyleId = null,
                        styles = currentState.styles
                    )
                )
            )
        }
    }

    fun updateState(state: StylizeState) {
        this.state.value = state
    }
}
