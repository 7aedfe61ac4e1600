/*
 * Builds the NavDirections from the GIF picker to frame selection. The private constructor leaves
 * the companion factory as the only way to get them.
 */
package app.dorrotia.stickers.select_gif.ui.gif_picker

import android.os.Bundle
import androidx.navigation.NavDirections
import app.dorrotia.stickers.R

/** Navigation from the GIF picker; the argument keys are those GifFrameSelectFragment reads. */
class AlneMexFragmentDirections private constructor() {

    private data class ActionAlneMexFragmentToFrameFragment(
        val title: String,
        val gifUrl: String,
        val aspectRatio: Float,
    ) : NavDirections {
        override val actionId: Int = R.id.action_alneMexFragment2_to_gifFrameSelectFragment

        /**
         * Builds a new Bundle on every read.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("title", title)
                putString("gifUrl", gifUrl)
                // The aspect ratio travels under the key ratio, not aspectRatio, so the reading
                // side must use that key.
                putFloat("ratio", aspectRatio)
            }
    }

    companion object {
        fun actionAlneMexFragmentToFrameFragment(title: String, gifUrl: String, aspectRatio: Float): NavDirections =
            ActionAlneMexFragmentToFrameFragment(title, gifUrl, aspectRatio)
    }
}
