package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

suspend fun ZalriNixViewModel.shareStickerCoroutine(
    stickerId: Long
) {
    // Returns with no state update if pack data is absent or no sticker matches.
    val sticker = packDataState.value
        ?.items
        ?.filterIsInstance<PackItem.Sticker2>()
        ?.find { it.id == stickerId }
        ?: return

    val shareLink = shareService.createShareLink(sticker.imageUrl)
    // A null link becomes ReportRequested.
    if (shareLink == null) {
        updateState(SettingsAction.ReportRequested)
    } else {
        updateState(SettingsAction.TagSelected(shareLink))
    }
}
