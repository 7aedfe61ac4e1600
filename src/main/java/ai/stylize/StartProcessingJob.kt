/*
 * Runs one stylize request for the selected URL, reading and writing the given view model's state
 * and services directly. It switches the screen to the processing view and calls the image service
 * inside a performance trace. On failure it returns to the picker and emits Retry. On success it
 * shows the result images and refreshes the profile.
 */
package ai.stylize

import androidx.lifecycle.viewModelScope
import app.result2.Result2
import app.result2.exceptionOrNull
import com.google.firebase.perf.FirebasePerformance
import kotlinx.coroutines.launch
import ai.stylize.ImageUiState

class StartProcessingJob(
    private val viewModel: AIStylizeViewModel,
    private val selectedUrl: String
) {
    suspend fun run() {
        viewModel.tracker.aiStylizeProcessImage(selectedUrl)

        val trace = FirebasePerformance.getInstance().newTrace("ai_style")
        trace.start()

        // Set before the suspending call so the UI shows the processing state while it waits.
        viewModel.updateState(
            viewModel.uiState.value.copy(
                screen = ImageUiState.ImageUriState(viewModel.imageUri)
            )
        )
        val result = viewModel.stylizeService.process(
            viewModel.imageUri, selectedUrl
        )
        trace.stop()
        if (result !is Result2.Success) {
            // Read again after process returns, since the state may have changed while the call
            // was suspended.
            val currentState = viewModel.uiState.value
            viewModel.updateState(
                currentState.copy(
                    screen = ImageUiState.StylePickerState(
                        selectedStyleId = null,
                        styles = currentState.styles
                    )
                )
            )
            viewModel.events.trySend(AIStylizeEvent.Retry)
            viewModel.resultHandler.recordException(result.exceptionOrNull())
            viewModel.tracker.aiStylizeProcessImageFail(selectedUrl)
        } else {
            viewModel.tracker.aiStylizeProcessImageSuccess(selectedUrl)
            val currentState = viewModel.uiState.value
            viewModel.updateState(
                currentState.copy(
                    screen = ImageUiState.ImageResult(
                        images = result.value.images,
                        imageRatio = result.value.ratio,
                        selectedImageUrl = null,
                    )
                )
            )
            // Launched in viewModelScope so run returns without waiting for the profile fetch.
            viewModel.viewModelScope.launch {
                viewModel.aiEditor.fetchProfile()
            }
        }
    }
}
