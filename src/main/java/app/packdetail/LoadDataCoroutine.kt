/*
 * Loads a pack for the detail screen, logs that it was opened, then updates the screen state and
 * starts persisting the pack.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.invoke
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.InputSource
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.isCommunityPack
import app.result2.Result2
import pack.PackType

suspend fun LoadDataCoroutine(viewModel: PackDetailViewModel) {
    val result = viewModel.getPackDataUseCase(viewModel.source)
    // On a non-success result nothing is logged, shown or saved.
    if (result is Result2.Success) {
        val packageName = result.value
        val flag = packageName.isCommunityPack()
        val source = viewModel.source
        // Only pack-id sources can be logged as Community; user packs are always Regular and
        // logged under the id userId:packId, for example 42:7.
        if (source is InputSource.PackIdSource) {
            viewModel.analyticsService.logPackOpened(
                packId = source.id,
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
        // State is updated before persisting, for every source type, including ones that log
        // nothing.
        viewModel.updateState(packageName)
        viewModel.persistPackAsync(packageName)
    }
}
