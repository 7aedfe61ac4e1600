/*
 * Builds a share link for the current pack and dispatches it as OpenUrl, uploading the pack first
 * when it is not yet synced; a missing pack or token stops without any dispatch.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

@Suppress("unused")
class SharePackCoroutine(private val viewModel: ZalriNixViewModel) {
  suspend operator fun invoke() {
    val packData = viewModel.pack.value ?: return
    val userId = viewModel.authRepository.getToken() ?: return
    val sharedPack = if (!packData.isSynced) {
      // prepareForShare is set before the upload and cleared right after it, before the upload
      // result is checked.
      viewModel.prepareForShare.value = true
      val wasPublishSuccess = viewModel.uploadPackUseCase(packData.id)
      viewModel.prepareForShare.value = false
      if (wasPublishSuccess) {
        packData
      } else {
        viewModel.dispatch(PackDetailState.ReportRequested)
        return
      }
    } else {
      packData
    }
    val stickerPackShareUrl = "https://" + viewModel.mainConfig.shareDomain +
      "/user/$userId/stickers/${sharedPack.identifier}" +
      "?utm_source=app&utm_medium=share&utm_campaign=app"
    viewModel.dispatch(PackDetailState.OpenUrl(stickerPackShareUrl))
  }
}
