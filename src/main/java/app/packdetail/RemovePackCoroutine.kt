/*
 * Removes the pack currently shown. It logs a removal event keyed by the input source, then, if a
 * state exists, removes the pack by its id and persists that state.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.InputSource
import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel

class RemovePackCoroutine(private val viewModel: PackDetailViewModel) {

    suspend fun run() {
        // A user pack is logged as "userId:packId", so user 7 with pack p1 gives "7:p1".
        when (val source = viewModel.source) {
            is InputSource.PackIdSource -> viewModel.analyticsService.logPackRemoved(source.id)
            is InputSource.UserPackSource -> viewModel.analyticsService.logPackRemoved("${source.userId}:${source.packId}")
        }

        (viewModel.state.value)?.let {
            viewModel.removePackUseCase(it.packId)
            viewModel.persistPackAsync(it)
        }
    }
}
