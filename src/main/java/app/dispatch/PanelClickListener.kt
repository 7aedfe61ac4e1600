package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.DecorationHeaderView
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectViewModel
import dialogs.PagingDialog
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
                // media3 keeps the settings rows, their sub-menus and the popup private to
                // PlayerControlView; its public settings button opens the same settings list.
                val controlView = target as PlayerControlView
                val settingsButton = controlView.findViewById<View>(androidx.media3.ui.R.id.exo_settings)
                settingsButton?.performClick()
            }
            1 -> (target as PagingDialog).dismiss()
            // A null close callback makes this click do nothing.
            2 -> (target as DecorationHeaderView).onCancel?.invoke()
            3 -> {
                val viewModel = (target as GifFrameSelectFragment).viewModel
                val event = GifFrameSelectViewModel.UiEvent.Confirm
                viewModel.events.value = event
            }
            4 -> LoginInformationDialog.k(target as LoginInformationDialog, view)
            5 -> NicknameFragment.j(target as NicknameFragment, view)
            else -> DialogTopBar.a(view, target as (View) -> Unit)
        }
    }
}
