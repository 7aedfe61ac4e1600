/*
 * Starts auto-erase: the crop option is selected synchronously, then processAutoErase runs in a
 * coroutine on the fragment's lifecycleScope, which is cancelled when the fragment is destroyed.
 */
package app.cropping

import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import kotlinx.coroutines.launch

internal class StartProcessingAction(private val fragment: CroppingFragment) : (Unit) -> Unit {
    override operator fun invoke(it: Unit) {
        fragment.selectCropOption()
        fragment.lifecycleScope.launch {
            fragment.processAutoErase()
        }
    }
}
