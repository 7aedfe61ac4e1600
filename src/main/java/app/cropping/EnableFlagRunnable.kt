/*
 * Raises isSegmenterRequested, so DispatchClickListener ignores shape-view toggle clicks until the
 * flag is cleared.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

class EnableFlagRunnable(
    private val fragment: CroppingFragment
) : Runnable {
    override fun run() {
        fragment.isSegmenterRequested = true
    }
}
