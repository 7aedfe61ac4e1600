/*
 * Resets isSegmenterRequested, which lets DispatchClickListener toggle the shape view again.
 */
package app.cropping

import app.dorrotia.stickers.create_sticker.ui.screen.crop.CroppingFragment

class ClearFlagRunnable(
    private val fragment: CroppingFragment
): Runnable {
    override fun run() {
        fragment.isSegmenterRequested = false
    }
}
