/*
 * Keeps the CreateStickerViewModel it was built with and an events stream whose two event kinds
 * are what GifFramePickerObserver acts on.
 */
package soltevex

import androidx.lifecycle.ViewModel

import createsticker.CreateStickerViewModel
import m9.SingleEventLiveData

class GifFramePickerViewModel(
    val createStickerViewModel: CreateStickerViewModel
) : ViewModel() {

    val events = SingleEventLiveData<GifFramePickerEvent>()

    sealed class GifFramePickerEvent {
        object NavigateToCropping : GifFramePickerEvent()
        object FinishScreen : GifFramePickerEvent()
    }
}
