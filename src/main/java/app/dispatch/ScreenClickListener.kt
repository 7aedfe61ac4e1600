/*
 * Routes a click by the kind fixed at construction among nine branches: a player's track
 * selection, confirm and pack-menu dialogs, a decoration header's Font tab, navigation up from GIF
 * frame selection, auth screens, and two payment activities that close. Each branch casts the
 * target to its own type, so a mismatch throws ClassCastException.
 */
package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
import listeners.DecorationType
import androidx.navigation.fragment.findNavController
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
                val controlView = target as PlayerControlView
                val player = controlView.player
                // 29: the player can change its track selection parameters
                if (player != null && player.isCommandAvailable(29)) {
                    val parameters = player.trackSelectionParameters
                    val currentPlayer = player
                    // Clearing the type-1 overrides and un-disabling that type hands the choice
                    // back to the player's default track selection.
                    currentPlayer.trackSelectionParameters = parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build()
                    // The settings row text and popup are private to media3's PlayerControlView.
                }
            }
            1 -> {
                val dialog = target as ConfirmDialog
                // false is reported before dismissing, so the caller gets the result while the
                // dialog is still shown.
                dialog.onResult.invoke(false)
                dialog.dismiss()
            }
            2 -> {
                val headerView = target as DecorationHeaderView
                val tab = DecorationType.Font
                // The listener is told first, and then the header redraws its icons for the same
                // tab.
                headerView.onTypeChanged?.invoke(tab)
                headerView.updateTypeIcons(tab)
            }
            3 -> (target as GifFrameSelectFragment).findNavController().navigateUp()
            4 -> {
                val dialog = target as PackMenuDialog
                // The dialog's own callback is passed back into submit before the dialog closes.
                dialog.submit(dialog.callback)
                dialog.dismiss()
            }
            5 -> LoginEnterFragment.k(target as LoginEnterFragment, view)
            6 -> PhoneSelectFragment.j(target as PhoneSelectFragment, view)
            7 -> (target as SavePaymentMethodInfoActivity).finish()
            else -> {
                val activity = target as WebViewActivity
                activity.reporterLogger.b(false)
                // 0 is Activity.RESULT_CANCELED; it must be set before finish() for the caller to
                // receive it.
                activity.setResult(0)
                activity.finish()
            }
        }
    }
}
