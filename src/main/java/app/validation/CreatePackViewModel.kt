package app.validation

import app.auth.AppRepository
import app.auth.LocalDataSource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CreatePackViewModel(savedStateHandle: SavedStateHandle) : ViewModel(), KoinComponent {
    /**
     * Absent argument means a new pack. The value is read lazily and cached, so later reads are
     * consistent.
     */
    internal val packId: Long? by lazy { savedStateHandle.get<Long>(ARG_PACK_ID) }
    /**
     * The caller must always pass this argument; the !! throws on first access if it is missing.
     */
    internal val animated: Boolean by lazy { savedStateHandle.get<Boolean>(ARG_ANIMATED)!! }
    /**
     * LazyThreadSafetyMode.NONE gives no synchronization, so first access should come from a
     * single thread.
     */
    internal val authRepository by inject<AppRepository>(mode = LazyThreadSafetyMode.NONE)
    internal val packEditor by inject<AnalyticsService>(mode = LazyThreadSafetyMode.NONE)
    internal val stickerPersistenceRepository by inject<LocalDataSource>(mode = LazyThreadSafetyMode.NONE)
    internal val createPackUseCase by inject<CreatePackUseCase>(mode = LazyThreadSafetyMode.NONE)
    internal val pickerState by inject<UpdatePackUseCase>(mode = LazyThreadSafetyMode.NONE)

    // Screen state; the pack is new when no pack id argument was passed.
    internal val state = MutableStateFlow(
        CreatePackState(isNewPack = packId == null)
    )
    internal val stateFlow: StateFlow<CreatePackState> = state.asStateFlow()

    // One-off events for the screen.
    private val events = Channel<Event>(Channel.BUFFERED)
    internal val eventFlow = events.receiveAsFlow()

    init {
        // An existing pack is loaded in the background; a new pack starts from the default state.
        if (packId != null) {
            // The !! cannot fail here because the lazy value was already checked and is cached.
            packEditor.onEditPack(packId!!)
            viewModelScope.launch { LoadDataCoroutine(this@CreatePackViewModel, packId!!) }
        } else packEditor.onCreatePack()
    }

    internal fun sendEvent(event: Event) {
        // The trySend result is ignored; an event is dropped if the buffer is full or the channel
        // is closed.
        events.trySend(event)
    }

    internal fun updateState(newState: CreatePackState) {
        // Replaces the whole state. Callers that copy the current value and then write it back are
        // not atomic.
        state.value = newState
    }

    /** One-off events for the screen, handled by CreatePackEventCollector. */
    sealed class Event {
        /** The pack already holds the most tags allowed. */
        data object TagLimit : Event()

        /** The screen closes (back, or the pack to edit is gone). */
        data object Saved : Event()

        /** The pack was saved under this id. */
        data class Progress(val value: Long) : Event()

        /** A public pack needs a signed-up user: the sign-up modal opens. */
        data object Cancelled : Event()
    }

    companion object {
        /**
         * These keys must match the argument names used when the screen is opened.
         */
        private const val ARG_PACK_ID = "arg-pack-id"
        private const val ARG_ANIMATED = "arg-animated"
    }
}
