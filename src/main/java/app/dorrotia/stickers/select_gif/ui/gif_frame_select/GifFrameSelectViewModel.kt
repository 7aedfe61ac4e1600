/*
 * Holds this screen's state, built once from constructor arguments: the title, the GIF URL wrapped
 * in GifUrl, and a stream of UiEvent values that the fragment observes.
 */
package app.dorrotia.stickers.select_gif.ui.gif_frame_select

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import m9.SingleEventLiveData

class GifFrameSelectViewModel(
    title: String,
    gifUrl: String,
    ratio: Float,
) : ViewModel() {
    val gifLiveData = MutableLiveData(GifUrl(url = gifUrl))
    val titleLiveData = MutableLiveData(title)
    /**
     * The fragment posts Confirm here and also observes it.
     */
    val events: SingleEventLiveData<UiEvent> = SingleEventLiveData()

    sealed class UiEvent {
        object Dismiss : UiEvent()
        object Confirm : UiEvent()
    }

    class GifUrl(val url: String)
}
