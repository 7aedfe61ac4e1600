package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

class RemovePackConfirmedCoroutine(private val viewModel: ZalriNixViewModel) {
  /**
   * Delete the pack in the local database, remove its files on disk, and delete the pack on the
   * remote server if a user is signed in and the device is online.
   */
  suspend operator fun invoke() {
    // Without loaded pack data this returns before showing the loading indicator.
    val packData = viewModel.packData.value ?: return
    viewModel.eventHandler.showRemoveLoading()
    // Success and NotSynced both emit ShareRequested; only IOError and NotFound emit
    // ReportRequested.
    when (viewModel.syncPack(packData.identifier)) {
      StickerSyncer.SyncResult.Success,
      StickerSyncer.SyncResult.NotSynced -> viewModel.emit(PackDetailState.ShareRequested)
      StickerSyncer.SyncResult.IOError,
      StickerSyncer.SyncResult.NotFound -> viewModel.emit(PackDetailState.ReportRequested)
    }
  }
}
