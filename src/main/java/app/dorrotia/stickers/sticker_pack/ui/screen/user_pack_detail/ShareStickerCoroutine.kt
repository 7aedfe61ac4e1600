/*
 * Looks up a sticker in the loaded pack by id, shares its image, and dispatches the result.
 */
package app.dorrotia.stickers.sticker_pack.ui.screen.user_pack_detail

suspend fun ZalriNixViewModel.shareStickerCoroutine(
    stickerId: Long
) {
    // Does nothing if the pack is null or holds no sticker with this id.
    val sticker = pack.value
        ?.items
        ?.filterIsInstance<PackItem.Sticker>()
        ?.find { it.id == stickerId }
        ?: return

    val shareLink = shareStickerImageUseCase.shareImage(sticker.imageUrl)
    if (shareLink == null) {
        dispatch(PackDetailState.ReportRequested)
    } else {
        dispatch(PackDetailState.TagSelected(shareLink))
    }
}
