/*
 * Takes a nullable string and, when it is present, hands it to loadAndSetBitmap on the cropping
 * fragment's lifecycleScope so it becomes the fragment's bitmap.
 */
package app.cropping

import androidx.lifecycle.lifecycleScope
import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment
import kotlinx.coroutines.launch

internal class CropFragmentStringAction(private val fragment: CroppingFragment) : (String?) -> Unit {
    override operator fun invoke(value: String?) {
        if (value != null) {
            fragment.lifecycleScope.loadAndSetBitmap(fragment, value)
        }
    }
}
