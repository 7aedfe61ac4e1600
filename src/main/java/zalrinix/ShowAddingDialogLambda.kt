/*
 * Passes its Boolean straight to ZalriNixActivity.showLoading, with the
 * dialog_all_message_adding_long string as the message.
 */
package zalrinix

import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

internal class ShowAddingDialogLambda(
    private val activity: ZalriNixActivity,
) : (Boolean) -> Unit {

    override fun invoke(flag: Boolean) {
        ZalriNixActivity.showLoading(activity, flag, R.string.dialog_all_message_adding_long)
    }
}
