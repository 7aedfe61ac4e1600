/*
 * Loads the emoji codes once, when the view model is created, and turns taps into selection
 * events. A click is tracked in analytics before EmojiSelected is emitted through emojiEvent.
 */
package brileren

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import kotlinx.coroutines.launch
import m9.SingleEventLiveData

class BrileRenViewModel(
    private val emojiLoadUseCase: EmojiLoadUseCase,
    val analyticsService: AnalyticsService,
) : ViewModel() {

    val emojiEvent = SingleEventLiveData<BrileRenEvent>()

    val emojisLiveData = MutableLiveData<List<String>>()

    init {
        // Runs in viewModelScope, so the load is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch {
            emojisLiveData.value = emojiLoadUseCase.invoke()
        }
    }

    fun emojiClicked(emojiCode: String) {
        analyticsService.trackEmojiClicked()
        emojiEvent.value = BrileRenEvent.EmojiSelected(emojiCode)
    }

    sealed class BrileRenEvent {

        class EmojiSelected(val emojiCode: String) : BrileRenEvent()
    }
}
