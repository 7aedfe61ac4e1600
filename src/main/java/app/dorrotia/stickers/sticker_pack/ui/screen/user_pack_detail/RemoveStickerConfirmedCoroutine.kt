package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

class RemoveStickerConfirmedCoroutine(
  private val viewModel: ZalriNixViewModel,
  private val stickerId: Long
) {
  /**
   * Remove the sticker from the pack and emit a 'ReportRequested' UiState if the sticker was not
   * found or its image file could not be deleted.
   */
  suspend operator fun invoke() {
    // Returns without emitting anything when pack data is not loaded.
    val packData = viewModel.pack.value ?: return
    // Success and NotSynced fall into the else branch and emit no state.
    when (viewModel.removeSticker(stickerId, packData.identifier)) {
      StickerDeleter.DeleteResult.NotFound,
      StickerDeleter.DeleteResult.IO -> {
        viewModel.dispatch(PackDetailState.ReportRequested)
      }
      else -> Unit
    }
  }
}
