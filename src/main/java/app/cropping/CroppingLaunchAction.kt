/*
 * A no-argument function object that launches HorizontalFlipCoroutine.flipHorizontally for the
 * fragment in its lifecycleScope, so that work is cancelled when the fragment's lifecycle is
 * destroyed.
 */
package app.cropping

import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import kotlinx.coroutines.launch

class CroppingLaunchAction(private val fragment: CroppingFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            HorizontalFlipCoroutine.flipHorizontally(fragment)
        }
    }
}
