/*
 * Turns each GifFramePickerEvent into an action on the given fragment: going to cropping, or
 * closing the hosting activity. The when is an expression over a sealed type, so a new event
 * subclass won't compile until it gets a branch here.
 */
package soltevex

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.gif_frame_picker.GifFramePickerFragment

class GifFramePickerObserver(
    private val fragment: GifFramePickerFragment
) : Observer<GifFramePickerViewModel.GifFramePickerEvent> {

    override fun onChanged(event: GifFramePickerViewModel.GifFramePickerEvent
    ) = when(event) {
        GifFramePickerViewModel.GifFramePickerEvent.NavigateToCropping -> {
            fragment.findNavController().navigate(
                R.id.action_gifFramePickerFragment_to_croppingFragment, Bundle(), null)
        }
        GifFramePickerViewModel.GifFramePickerEvent.FinishScreen -> {
            // requireActivity throws if the fragment is no longer attached when this event
            // arrives.
            fragment.requireActivity().finish()
        }
    }
}
