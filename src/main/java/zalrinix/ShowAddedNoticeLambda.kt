/*
 * Calls showGeneralError for the activity each time it is invoked, ignoring its Unit argument.
 */
package zalrinix

import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.common.utils.showGeneralError

internal class ShowAddedNoticeLambda(
    private val activity: ZalriNixActivity,
) : (Unit) -> Unit {

    override fun invoke(unused: Unit) {
        showGeneralError(activity)
    }
}
