/*
 * For each bot link it receives, it creates a new TelegramBotConnectDialog and stores the link and
 * the two Serializable activity actions under argument keys. It then shows the dialog on the
 * activity's fragment manager with no tag.
 */
package zalrinix

import androidx.core.os.bundleOf
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

class ShowBotLinkLambda(
    val activity: ZalriNixActivity
) : Function1<String, Unit> {
    override fun invoke(botLink: String) {
        val dialog = TelegramBotConnectDialog<ZalriNixActivity>()
        dialog.arguments = bundleOf(
            "arg_bot_link" to botLink,
            "arg_success_action" to ActivityStateResetLambda,
            "arg_cancel_action" to ActivityCloseLambda,
        )
        dialog.show(activity.supportFragmentManager, null)
    }
}
