/*
 * Looks up one sticker of the current pack by id, saves its image, and dispatches a state based on
 * the outcome.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

@Suppress("unused")
class SaveStickerCoroutine(
  private val viewModel: ZalriNixViewModel,
  private val stickerId: Long
) {
  suspend operator fun invoke() {
    val packData = viewModel.pack.value ?: return
    // Only Sticker items are searched; a null item list or an unknown id ends quietly without any
    // dispatch.
    val sticker = packData.items
      ?.filterIsInstance<PackItem.Sticker>()
      ?.find { it.id == stickerId } ?: return
    val wasSuccess = viewModel.saveStickerImageUseCase.saveImage(stickerId.toString(), sticker.imageUrl)
    if (!wasSuccess) {
      viewModel.dispatch(PackDetailState.ReportRequested)
    } else {
      viewModel.dispatch(PackDetailState.DismissRequested)
      viewModel.analyticsService.saveStickerImage(sticker.imageUrl)
    }
  }
}
