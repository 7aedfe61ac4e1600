/*
 * Saves one sticker's image, found by its id, and reports the outcome to the screen as an event.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail

import app.packdetail.Sticker2

internal suspend fun saveStickerCoroutine(viewModel: PackDetailViewModel, stickerId: Int) {
    val packState = viewModel.mutableState.value ?: return
    // Missing state, a null sticker list or no matching id returns silently.
    val sticker2 = packState.stickers
            ?.firstOrNull { sticker: Sticker2 -> sticker.stickerId == stickerId }
            ?: return

    val saved = viewModel.saveStickerImageUseCase.saveImage(
            stickerId.toString(),
            sticker2.imageUrl)
    // A failed save emits CloseEvent; a successful one emits ExitEvent and logs the save.
    if (!saved) {
        viewModel.emitAction(PackDetailEvent.CloseEvent)
    } else {
        viewModel.emitAction(PackDetailEvent.ExitEvent)
        viewModel.analyticsService.logStickerSaved(sticker2.imageUrl)
    }
}
