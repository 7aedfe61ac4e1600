package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixEvent
import dialog.OptionsDialog
import ru.evtatia.sdk.auth.api.migration.hardMigration.HardMigrationFragment
import ru.evtatia.sdk.auth.qrAuth.failure.QrAuthFailureFragment

/**
 * Click listener shared by several screens; [kind] picks the branch that runs on [target].
 */
public class PackClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val controlView = (target as PlayerControlView.TextTrackSelectionAdapter).`this$0$`
                val player = controlView.R0
                // 29: the player can change its track selection parameters
                if (player != null && player.t(29)) {
                    val parameters = controlView.R0.y()
                    controlView.R0.h(parameters.a().b(3).e().a())
                    controlView.m.dismiss()
                }
            }
            1 -> {
                val dialog = target as OptionsDialog
                val option = OptionsDialog.Option.Primary
                dialog.onOptionSelected.invoke(option)
                dialog.dismiss()
            }
            2 -> {
                val viewModel = (target as ZalriNixActivity).viewModel
                val value = viewModel.state.value
                if (value != null) {
                    if (value.stickerCount == 0) {
                        viewModel.sendEvent(ZalriNixEvent.PackIsEmpty)
                    } else {
                        viewModel.updateState(value.copy(isEditMode = true))
                    }
                }
            }
            3 -> HardMigrationFragment.j(target as HardMigrationFragment, view)
            else -> QrAuthFailureFragment.j(target as QrAuthFailureFragment, view)
        }
    }
}
