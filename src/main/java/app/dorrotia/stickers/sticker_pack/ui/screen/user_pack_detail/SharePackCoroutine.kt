package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

import com.google.gson.internal.d_2

@Suppress("unused")
class SharePackCoroutine(private val viewModel: ZalriNixViewModel) {
  suspend operator fun invoke() {
    val packData = viewModel.packData.value ?: return
    // Without a token, sharing stops without emitting any state.
    val userId = viewModel.authRepository.getToken() ?: return
    // Only unsynced packs are published first, and isSharing is true only while publishPack runs.
    val sharedPack = if (!packData.isSynced) {
      viewModel.isSharing.value = true
      val wasPublishSuccess = viewModel.publishPack(packData.databaseId)
      viewModel.isSharing.value = false
      if (wasPublishSuccess) {
        packData
      } else {
        viewModel.emit(PackDetailState.ReportRequested)
        return
      }
    } else {
      packData
    }
    // The URL uses sharedPack's identifier and ends with fixed utm parameters.
    val stickerPackShareUrl = d_2.x(viewModel.appConfig) +
      "/user/$userId/stickers/${sharedPack.identifier}" +
      "?utm_source=app&utm_medium=share&utm_campaign=app"
    viewModel.emit(PackDetailState.OpenUrl(stickerPackShareUrl))
  }
}
