/*
 * Turns each CreateStickerEvent into navigation from a MediaPickerFragment. OpenCropping navigates
 * to cropping with an empty bundle, QuaraNix opens that screen with stickersToAdd set to 1, and
 * CloseScreen finishes the hosting activity.
 */
package createsticker.navigation

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.media_picker.MediaPickerFragment

class MediaPickerEventObserver(  private val fragment: MediaPickerFragment) : Observer<CreateStickerViewModel.CreateStickerEvent> {

    override fun onChanged(value: CreateStickerViewModel.CreateStickerEvent) {
        // The events are objects, so these equality checks match the single instances; because
        // this is an if-chain rather than an exhaustive when, an event matching no branch does
        // nothing.
        if (value == CreateStickerViewModel.CreateStickerEvent.OpenCropping) {
            fragment.findNavController().navigate(
                R.id.to_cropping,
                Bundle(),
                null
            )
        } else if (value == CreateStickerViewModel.CreateStickerEvent.QuaraNix) {
            fragment.findNavController().navigate(
                R.id.action_mediaPickerFragment_to_quaraNixFragment,
                Bundle().apply { putInt("stickersToAdd", 1) },
                null
            )
        } else if (value == CreateStickerViewModel.CreateStickerEvent.CloseScreen) {
            fragment.requireActivity().finish()
        }
    }
}
