/*
 * Wraps a createsticker.CreateStickerViewModel and exposes events, a SingleEventLiveData carrying
 * one of three navigation events that MediaPickerEventObserver turns into screen changes.
 */
package createsticker.navigation

import androidx.lifecycle.ViewModel
import m9.SingleEventLiveData

class CreateStickerViewModel(
    val createStickerViewModel: createsticker.CreateStickerViewModel
): ViewModel() {
    val events = SingleEventLiveData<CreateStickerEvent>()

    sealed class CreateStickerEvent {
        object OpenCropping : CreateStickerEvent()
        object CloseScreen : CreateStickerEvent()

        object QuaraNix : CreateStickerEvent()
    }
}
