package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
import decoration.HeaderTab
import dialogs.ConfirmDialog
import pack.PackMenuDialog
import ru.evtatia.sdk.auth.api.login.LoginEnterFragment
import ru.evtatia.sdk.auth.phone.select.PhoneSelectFragment
import ru.evtatia.sdk.kassa.payments.contract.SavePaymentMethodInfoActivity
import ru.evtatia.sdk.kassa.payments.utils.WebViewActivity

/**
 * Click listener shared by several screens; [kind] picks the branch that runs on [target].
 */
public class ScreenClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val controlView = (target as PlayerControlView.AudioTrackSelectionAdapter).`this$0$`
                val player = controlView.R0
                // 29: the player can change its track selection parameters
                if (player != null && player.t(29)) {
                    val parameters = controlView.R0.y()
                    val currentPlayer = controlView.R0
                    currentPlayer.h(parameters.a().b(1).g(1).a())
                    val string = controlView.resources.getString(R.string.exo_track_selection_auto)
                    controlView.h.j[1] = string
                    controlView.m.dismiss()
                }
            }
            1 -> {
                val dialog = target as ConfirmDialog
                dialog.onResult.invoke(false)
                dialog.dismiss()
            }
            2 -> {
                val headerView = target as DecorationHeaderView
                val tab = HeaderTab.Font
                headerView.onTabClick?.invoke(tab)
                headerView.selectTab(tab)
            }
            3 -> n1.c_2.i(target as GifFrameSelectFragment).l()
            4 -> {
                val dialog = target as PackMenuDialog
                dialog.submit(dialog.callback)
                dialog.dismiss()
            }
            5 -> LoginEnterFragment.k(target as LoginEnterFragment, view)
            6 -> PhoneSelectFragment.j(target as PhoneSelectFragment, view)
            7 -> (target as SavePaymentMethodInfoActivity).finish()
            else -> {
                val activity = target as WebViewActivity
                activity.reporterLogger.b(false)
                activity.setResult(0)
                activity.finish()
            }
        }
    }
}
