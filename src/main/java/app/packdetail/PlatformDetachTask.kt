package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailEffect

class PlatformDetachTask(
    private val activity: PackDetailActivity,
    private val platform: PackDetailEffect
) : android.support.v4.media.a_2() {
    /**
     * Drops the activity's adLoader reference, then adds the pack through the view model.
     */
    override fun Q0() {
        activity.adLoader = null
        val viewModel = activity.getViewModel()
        viewModel.addPackToApp(platform)
    }
}
