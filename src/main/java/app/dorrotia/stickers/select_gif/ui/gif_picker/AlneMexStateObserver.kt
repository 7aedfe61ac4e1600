/*
 * Turns view-model events into fragment actions: it toggles the loading indicator, runs GIF
 * processing, or navigates to frame selection. It is a function object, so it can be passed
 * wherever a plain event callback is expected.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.dorrotia.stickers.R
import app.dorrotia.stickers.select_gif.ui.gif_picker.AlneMexViewModel.Event as GifPickerEvent
import kotlinx.coroutines.launch

internal class AlneMexStateObserver(val fragment: AlneMexFragment) : Function1<GifPickerEvent, Unit> {
    override fun invoke(event: GifPickerEvent) {
        when (event) {
            is GifPickerEvent.SetLoading -> fragment.showLoading(event.value)
            is GifPickerEvent.ProcessGif -> {
                // Runs in the fragment's lifecycle scope, so it is cancelled when the fragment is
                // destroyed. The indicator is shown before processGif suspends and hidden once it
                // returns; if processGif throws, the hide step is skipped.
                fragment.lifecycleScope.launch {
                    fragment.showLoading(true)
                    fragment.processGif(event.url)
                    fragment.showLoading(false)
                }
            }
            is GifPickerEvent.NavigateToFrame -> {
                // The keys title, gifUrl and ratio must match the argument names the destination
                // reads.
                val bundle = Bundle().apply {
                    putString("title", event.title)
                    putString("gifUrl", event.url)
                    putFloat("ratio", event.ratio)
                }
                fragment.findNavController().navigate(
                    R.id.action_alneMexFragment2_to_gifFrameSelectFragment,
                    bundle
                )
            }
        }
    }
}
