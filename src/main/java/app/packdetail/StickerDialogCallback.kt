package app.packdetail

import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailActivity
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.saveStickerCoroutine
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.shareStickerCoroutine
import dialogs.StickerViewDialog.StickerViewAction
import kotlinx.coroutines.launch

/**
 * What the sticker dialog's buttons do on the pack detail screen: share or save that sticker through
 * the screen's view model; closing needs nothing more.
 */
internal class StickerDialogCallback(private val activity: PackDetailActivity) : (StickerViewAction) -> Unit {
    override fun invoke(action: StickerViewAction) {
        val viewModel = activity.viewModel
        when (action) {
            is StickerViewAction.Share ->
                viewModel.viewModelScope.launch { shareStickerCoroutine(viewModel, action.index) }
            is StickerViewAction.Save ->
                viewModel.viewModelScope.launch { saveStickerCoroutine(viewModel, action.index) }
            StickerViewAction.Dismiss -> Unit
        }
    }
}
