/*
 * Attaches an ActivityPresenter for the wrapped activity as a listener on its first lazy service,
 * but only while that service reports itself enabled.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.common.utils.ActivityPresenter

internal class ConsentCheckLambda(private val activity: PackDetailActivity) : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        if (activity.firstServiceLazy.value.isEnabled()) {
            activity.firstServiceLazy.value.attachListener(ActivityPresenter(activity))
        }
    }
}
