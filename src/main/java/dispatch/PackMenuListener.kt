package dispatch

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity
import zalrinix.ShareAction

/**
 * Toolbar menu of the own-pack screen (menu_user_pack_detail). Each item hands the screen an
 * event; the event collector opens the editor, the delete confirmation or the support mail.
 */
class PackMenuListener(private val activity: ZalriNixActivity) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = activity.viewModel
        when (item.itemId) {
            R.id.action_edit_pack -> {
                viewModel.dispatch(PackDetailState.EditPackRequested(viewModel.packId))
                return true
            }
            R.id.action_remove_pack -> {
                // SubmitRequested shows the pack delete confirmation; its OK removes the pack.
                viewModel.dispatch(PackDetailState.SubmitRequested)
                return true
            }
            R.id.action_contact_support -> {
                ShareAction(activity)()
                return true
            }
        }
        // The type indicator (action_type) and unknown items are left to other handlers.
        return false
    }
}
