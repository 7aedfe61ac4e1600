package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

class RemovePackConfirmedCoroutine(private val viewModel: ZalriNixViewModel) {
  /**
   * Delete the pack in the local database, remove its files on disk, and delete the pack on the
   * remote server if a user is signed in and the device is online.
   */
  suspend operator fun invoke() {
    // Without loaded pack data this returns before showing the loading indicator.
    val packData = viewModel.pack.value ?: return
    viewModel.processingMessage.value = true
    // Success and NotSynced both emit ShareRequested; only IOError and NotFound emit
    // ReportRequested.
    when (viewModel.removePack(packData.identifier)) {
      StickerSyncer.SyncResult.Success,
      StickerSyncer.SyncResult.NotSynced -> viewModel.dispatch(PackDetailState.ShareRequested)
      StickerSyncer.SyncResult.IOError,
      StickerSyncer.SyncResult.NotFound -> viewModel.dispatch(PackDetailState.ReportRequested)
    }
  }
}
