/*
 * Passes the name and count of each NamedCount it receives straight to the activity's toolbar.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity

class DetailEventHandler(private val activity: PackDetailActivity) : (NamedCount) -> Unit {
    override fun invoke(namedCount: NamedCount) {
        activity.setToolbarInfo(namedCount.name, namedCount.count)
    }
}
