package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.GetPackDataCoroutine
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.InputSource
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.isCommunityPack
import app.result2.Result2
import kotlinx.coroutines.coroutineScope
import packs.PackType

/**
 * Does nothing unless the pack data loads with Success. Errors are not logged or shown.
 */
suspend fun LoadDataCoroutine(viewModel: PackDetailViewModel) {
    val result = coroutineScope(GetPackDataCoroutine(viewModel.getPackDataUseCase, viewModel.source))
    if (result is Result2.Success) {
        val packageName = result.value
        val flag = isCommunityPack(packageName)
        val source = viewModel.source
        if (source is InputSource.PackIdSource) {
            viewModel.analyticsService.logPackOpened(
                packId = source.packId,
                packType = if (flag) {
                    PackType.Community
                } else {
                    PackType.Regular
                }
            )
        } else if (source is InputSource.UserPackSource) {
            val userId = source.userId
            viewModel.analyticsService.logPackOpened(
                packId = "${userId}:${source.packId}",
                packType = PackType.Regular
            )
        }
        // State is updated before persisting is started.
        viewModel.updateState(packageName)
        viewModel.persistPackAsync(packageName)
    }
}
