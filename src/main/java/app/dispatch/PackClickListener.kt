/*
 * Routes a click by the kind fixed at construction. Kind 0 resets a player's text track selection,
 * kind 1 reports the primary option from a dialog and kind 2 either deletes an empty pack or opens
 * its add view. Kind 3 and any other kind pass the click on to auth screens.
 */
package app.dispatch

import android.view.View
import androidx.media3.ui.PlayerControlView
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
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
                val controlView = target as PlayerControlView
                val player = controlView.player
                // 29: the player can change its track selection parameters
                if (player != null && player.isCommandAvailable(29)) {
                    val parameters = player.trackSelectionParameters
                    // 3 is the text track type; only forced subtitles stay selectable. The settings
                    // popup is private to media3's PlayerControlView.
                    player.trackSelectionParameters = parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(2.inv()).build()
                }
            }
            1 -> {
                val dialog = target as OptionsDialog
                val option = OptionsDialog.Option.Primary
                // The callback sees the choice before the dialog is dismissed.
                dialog.onOptionSelected.invoke(option)
                dialog.dismiss()
            }
            2 -> {
                val viewModel = (target as ZalriNixActivity).viewModel
                val value = viewModel.pack.value
                // With no pack loaded yet, the click does nothing.
                if (value != null) {
                    // For example, a pack with 0 stickers asks for deletion, while one with 5
                    // stickers is copied with isAddViewOpened set and pushed back through setPack.
                    if (value.stickersCount == 0) {
                        viewModel.dispatch(PackDetailState.DeletePackRequested)
                    } else {
                        viewModel.setPack(value.copy(isAddViewOpened = true))
                    }
                }
            }
            3 -> HardMigrationFragment.j(target as HardMigrationFragment, view)
            else -> QrAuthFailureFragment.j(target as QrAuthFailureFragment, view)
        }
    }
}
