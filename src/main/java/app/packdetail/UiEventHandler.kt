/*
 * Handles StickerViewDialog actions for PackDetailActivity. Share and Save each start a coroutine
 * that passes the action's sticker index to shareStickerCoroutine or saveStickerCoroutine. Dismiss
 * does nothing.
 */
package app.packdetail

import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.saveStickerCoroutine
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.shareStickerCoroutine
import kotlinx.coroutines.launch
import dialogs.StickerViewDialog

class UiEventHandler(private val activity: PackDetailActivity) : (StickerViewDialog.StickerViewAction) -> Unit {
    override fun invoke(action: StickerViewDialog.StickerViewAction) {
        when (action) {
            is StickerViewDialog.StickerViewAction.Share -> {
                val viewModel = activity.viewModel
                // viewModelScope ties this work to the view model's lifetime rather than the
                // dialog's, so closing the dialog does not cancel it.
                viewModel.viewModelScope.launch { shareStickerCoroutine(viewModel, action.index) }
            }
            is StickerViewDialog.StickerViewAction.Save -> {
                val viewModel = activity.viewModel
                viewModel.viewModelScope.launch { saveStickerCoroutine(viewModel, action.index) }
            }
            StickerViewDialog.StickerViewAction.Dismiss -> Unit
        }
    }
}
