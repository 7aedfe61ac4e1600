/*
 * Ignores its Unit argument and shows the general error for the wrapped pack detail activity.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.common.utils.showGeneralError

internal class ActivityActionLambda(private val activity: PackDetailActivity) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        showGeneralError(activity)
    }
}
