package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectViewModel
import dialog.InfoDialog
import ru.evtatia.sdk.auth.api.login.LoginInformationDialog
import ru.evtatia.sdk.auth.nickname.NicknameFragment
import ru.evtatia.sdk.kassa.payments.ui.DialogTopBar

/**
 * Click listener shared by several screens; [kind] picks the branch that runs on [target].
 */
public class PanelClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Each kind expects a matching target type; a mismatched pair throws ClassCastException.
        when (kind) {
            0 -> {
                val holder = target as PlayerControlView.SettingViewHolder
                val adapterPosition = holder.adapterPosition
                val controlView = holder.`this$0`
                val settingsButton = controlView.B
                // Only rows 0 and 1 reach the call to e; any other position dismisses m and
                // returns early.
                val adapter = if (adapterPosition == 0) {
                    controlView.i
                } else {
                    if (adapterPosition != 1) {
                        controlView.m.dismiss()
                        return
                    }
                    controlView.k
                }
                controlView.e(adapter, settingsButton)
            }
            1 -> (target as InfoDialog).dismiss()
            // A null close callback makes this click do nothing.
            2 -> (target as DecorationHeaderView).onCloseClick?.invoke()
            3 -> {
                val viewModel = (target as GifFrameSelectFragment).viewModel
                val event = GifFrameSelectViewModel.Event.Apply
                viewModel.events.i(event)
            }
            4 -> LoginInformationDialog.k(target as LoginInformationDialog, view)
            5 -> NicknameFragment.j(target as NicknameFragment, view)
            else -> DialogTopBar.a(view, target as (View) -> Unit)
        }
    }
}
