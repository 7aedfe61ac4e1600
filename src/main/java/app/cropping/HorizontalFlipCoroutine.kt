/*
 * Applies a horizontal flip once the cropping fragment is at least STARTED. It selects the crop
 * option, logs the flip to analytics and publishes FlipDirection.Horizontal on uiEvents.
 */
package app.cropping

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

internal object HorizontalFlipCoroutine {
    class ResetFlipAction(private val fragment: CroppingFragment) : () -> Unit {
        override operator fun invoke() {
            fragment.selectCropOption()
            fragment.cropViewModel.run {
                analyticsService.flip("Horizontal")
                uiEvents.value = FlipDirection.Horizontal
            }
        }
    }

    suspend fun flipHorizontally(fragment: CroppingFragment) {
        // withStateAtLeast suspends until the state is reached, then runs the block synchronously
        // in that state.
        fragment.lifecycle.withStateAtLeast(Lifecycle.State.STARTED) {
            ResetFlipAction(fragment)()
        }
    }
}
