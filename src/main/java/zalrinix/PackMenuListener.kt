package zalrinix

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.dorrotia.stickers.R
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.PackDetailState
import app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail.ZalriNixActivity

/**
 * The own-pack toolbar menu (menu_user_pack_detail): edit the pack, remove it (asks first) or
 * write to support. The type item only shows the public/private mark.
 */
class PackMenuListener(private val activity: ZalriNixActivity) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val viewModel = activity.viewModel
        when (item.itemId) {
            R.id.action_edit_pack -> {
                viewModel.analyticsService.editPack(viewModel.packId)
                viewModel.dispatch(PackDetailState.EditPackRequested(viewModel.packId))
            }
            R.id.action_remove_pack -> viewModel.dispatch(PackDetailState.SubmitRequested)
            R.id.action_contact_support ->
                viewModel.dispatch(PackDetailState.ContactSupport(viewModel.remoteConfig.supportEmailAddress))
            else -> return false
        }
        return true
    }
}
