/*
 * Turns each event from the picker screen's view model into a fragment action: OpenTrimmer
 * navigates to the trimmer with the picked content Uri, while CloseAlneMex ends the screen.
 */
package alnemex

import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.create_sticker.ui.screen.gif_picker.AlneMexFragment

class AlneMexEventObserver(private val fragment: AlneMexFragment) : Observer<AlneMexViewModel.AlneMexEvent> {
    override fun onChanged(value: AlneMexViewModel.AlneMexEvent) {
        when (value) {
            is AlneMexViewModel.AlneMexEvent.OpenTrimmer -> {
                val navigate = AlneMexToTrimmerAction(value.contentUri)
                fragment.findNavController().navigate(navigate)
            }
            // Finishes the whole hosting activity rather than popping the fragment from the
            // navigation graph.
            AlneMexViewModel.AlneMexEvent.CloseAlneMex -> fragment.requireActivity().finish()
        }
    }
}
