package erasing

import app.dorrotia.stickers.create_sticker.ui.screen.erase.ImageSelectData

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.UUID

import analytics.AnalyticsService
import m9.SingleEventLiveData

internal class EraseViewModel(
    private val data: ImageSelectData,
    private val analyticsService: AnalyticsService
) : ViewModel() {
    sealed class EraseEvent {
        class Loaded(
            val data: ImageSelectData,
            val state: List<EraseState>
        ) : EraseEvent()
    }
    data class EditorMode(
        val isRestore: Boolean,
        val isPreview: Boolean,
        val isZoom: Boolean
    )
    val events = SingleEventLiveData<EraseEvent>()
    val statesLiveData = MutableLiveData<List<EraseState>>()
    val imageStateFlow = MutableStateFlow(data.imageState).asStateFlow()
    /**
     * The editor opens in zoom mode, with restore and preview both off.
     */
    val modeLiveData = MutableLiveData(EditorMode(
        isRestore = false,
        isPreview = false,
        isZoom = true
    ))
    /**
     * The next history entry goes at this position; starting at 0 puts the seed state first.
     */
    var insertIndex = 0
    /**
     * Each entry is a full list of states, not a single change.
     */
    val history = ArrayList<List<EraseState>>()
    init {
        // History starts with a single empty erase state
        history.add(insertIndex, mutableListOf(EraseState(
            id = UUID.randomUUID().toString(),
            strokeWidth = 0f,
            hardnessSize = 0f,
            erasingPoints = emptyList(),
            erasing = false
        )))
    }
    fun setStates(states: List<EraseState>) {
        // Sets the LiveData value directly, so this must run on the main thread.
        statesLiveData.value = states
    }
    /**
     * Steps back one history entry; the seed entry at 0 cannot be undone.
     */
    fun undo() {
        if (insertIndex <= 0) return
        setStates(history[--insertIndex])
    }
    /**
     * Steps forward again while entries dropped by undo are still kept.
     */
    fun redo() {
        if (insertIndex >= history.lastIndex) return
        setStates(history[++insertIndex])
    }
    /**
     * Hands the strokes of the current history entry to the screen, which bakes them into the
     * mask.
     */
    fun onDoneClicked() {
        events.value = EraseEvent.Loaded(data, history[insertIndex])
    }
}
