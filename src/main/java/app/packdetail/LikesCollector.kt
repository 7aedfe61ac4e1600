/*
 * Turns a list of liked pack ids into the pack's likedByMe flag, updating view model state only
 * when a pack is loaded and public.
 */
package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class LikesCollector(private val viewModel: PackDetailViewModel) :
    FlowCollector<List<String>> {
    override suspend fun emit(value: List<String>) {
        viewModel.state.value?.let {
            // Private packs keep their likedByMe value unchanged.
            if (it.isPublic) {
                viewModel.updateState(
                    it.copy(
                        likedByMe = value.contains(
                            it.packId
                        )
                    )
                )
            }
        }
    }
}
