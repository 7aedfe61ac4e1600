/*
 * Performs a vertical flip on the crop screen: it reselects the crop option, logs the flip and
 * publishes FlipDirection.Vertical to uiEvents.
 */
package app.cropping

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import kotlinx.coroutines.launch

class LaunchFlipPopupAction(
    private val fragment: CroppingFragment
): () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            // Suspends until the fragment is at least STARTED, and lifecycleScope drops the wait
            // if the fragment is destroyed.
            fragment.withStarted {
                fragment.selectCropOption()
                val viewModel = fragment.cropViewModel
                viewModel.analyticsService.flip("Vertical")
                viewModel.uiEvents.value = FlipDirection.Vertical
            }
        }
    }
}
