/*
 * When a Google Mobile Ads full-screen ad is dismissed, clears the activity's adLoader and calls
 * addPackToApp with the PackDetailEffect it was built with.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEffect

class PlatformDetachTask(
    private val activity: PackDetailActivity,
    private val platform: PackDetailEffect
) : com.google.android.gms.ads.FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        activity.adLoader = null
        val viewModel = activity.viewModel
        viewModel.addPackToApp(platform)
    }
}
