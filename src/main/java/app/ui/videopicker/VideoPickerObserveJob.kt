/*
 * Routes one-off events from VideoPickerViewModel to actions on its fragment: finishing the host
 * activity, navigating to the trimmer with a picked URI, or showing the general error message.
 */
package app.ui.videopicker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.fragment.findNavController
import app.common.utils.showGeneralError
import app.dorrotia.stickers.create_sticker.ui.screen.video_picker.VideoPickerFragment
import kotlinx.coroutines.flow.collect

internal class VideoPickerObserveJob(private val fragment: VideoPickerFragment) {

    /**
     * Collection stops when the fragment drops below STARTED and restarts when it returns, so no
     * navigation runs on a stopped fragment. The call suspends until its coroutine is cancelled or
     * the flow completes.
     */
    suspend fun observe() = fragment.viewModel
        .eventFlow
        .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
        .collect { event ->
            when (event) {
                VideoPickerViewModel.VideoPickerEvent.FinishEvent -> fragment.requireActivity().finish()
                is VideoPickerViewModel.VideoPickerEvent.OpenContentUriEvent -> {
                    val action =
                        VideoPickerToTrimmerAction(contentUri = event.uri)
                    fragment.findNavController()
                        .navigate(action)
                }

                VideoPickerViewModel.VideoPickerEvent.OpenSettingsEvent -> showGeneralError(fragment.requireContext())
            }
        }
}
