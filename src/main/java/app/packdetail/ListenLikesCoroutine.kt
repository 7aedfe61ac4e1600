package app.packdetail

import app.dorrotia.stickers.sticker_pack.ui.screen.pack_detail.PackDetailViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class ListenLikesCoroutine(
    private val viewModel: PackDetailViewModel
) {
    suspend fun listenLikes() {
        // Wait until a pack has been loaded before following the user's likes.
        viewModel.state.filterNotNull().first()
        // distinctUntilChanged skips repeats of an identical liked list, so state is rewritten
        // only when likes change.
        MappedLikesFlow(viewModel.authRepository.observeLoginState()).distinctUntilChanged().collect(
            LikesCollector(viewModel)
        )
    }
}
