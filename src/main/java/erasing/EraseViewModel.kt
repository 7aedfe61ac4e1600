package erasing

import app.dorrotia.stickers.create_sticker.ui.screen.erase.ImageSelectData

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.internal.ads.p2_2
import com.google.android.gms.internal.measurement.b3_2

import analytics.AnalyticsService
import m9.SingleEventLiveData
import scopes.createScope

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
    val scope = p2_2.a(data.imageState).createScope()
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
    private var insertIndex = 0
    /**
     * Each entry is a full list of states, not a single change.
     */
    private val history = ArrayList<List<EraseState>>()
    init {
        // History starts with a single empty erase state
        history.add(insertIndex, mutableListOf(EraseState(
            id = b3_2.P(),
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
}
