/*
 * Gets a share URI for one sticker's image and emits ShareEvent, or CloseEvent when no URI comes
 * back.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import app.packdetail.Sticker2

internal suspend fun shareStickerCoroutine(viewModel: PackDetailViewModel,
                                           stickerId: Int) {
    val packState = viewModel.mutableState.value ?: return
    // Returns without any event if the state, the sticker list or a matching id is missing.
    val sticker = packState.stickers
            ?.firstOrNull { sticker: Sticker2 -> sticker.stickerId == stickerId }
            ?: return

    val shareUri = viewModel.shareStickerImageUseCase.getShareUri(sticker.imageUrl)
    when (shareUri) {
        null -> viewModel.emitAction(PackDetailEvent.CloseEvent)
        else -> viewModel.emitAction(PackDetailEvent.ShareEvent(shareUri))
    }
}
