package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import dialogs.UserStickerViewDialog
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ZalriNixEventHandler(private val activity: ZalriNixActivity) :
    (UserStickerViewDialog.UserStickerViewAction) -> Unit {
    /**
     * Save, Share and Remove each map to one view-model call; Dismiss needs no work. Share and
     * Save run in viewModelScope, so they keep going after the dialog closes.
     */
    override fun invoke(action: UserStickerViewDialog.UserStickerViewAction) {
        when (action) {
            is UserStickerViewDialog.UserStickerViewAction.Save -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.saveSticker(action.id)
                }
            }

            is UserStickerViewDialog.UserStickerViewAction.Share -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.shareSticker(action.id)
                }
            }

            is UserStickerViewDialog.UserStickerViewAction.Remove -> {
                // Removing asks first (the delete dialog).
                activity.viewModel.dispatch(
                    PackDetailState.PackIdResolved(action.id)
                )
            }

            // Nothing to do on dismiss, but the branch is kept so the when stays exhaustive.
            UserStickerViewDialog.UserStickerViewAction.Dismiss -> {
            }
        }
    }
}
