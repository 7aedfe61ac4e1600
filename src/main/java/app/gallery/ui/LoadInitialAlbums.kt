/*
 * Coroutine body that loads albums from the view model's media repository. It picks all packs or
 * owned packs by the ordinal of the picker scope, turns each into an Album row, publishes the
 * list, and selects the first album when there is at least one.
 */
package app.gallery.ui

import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryViewModel
import kotlinx.coroutines.CoroutineScope

class LoadInitialAlbums(val viewModel: GalleryViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any ordinal other than 0 or 1 throws NoWhenBranchMatchedException.
        val albums = when (viewModel.mediaPickerViewModel.scope.ordinal) {
            0 -> viewModel.mediaRepository.getAllPacks()
            1 -> viewModel.mediaRepository.getOwnedPacks()
            else -> throw NoWhenBranchMatchedException()
        }.map { album ->
            // An id of -1 marks the unnamed "recent" album.
            Album(album.bucketId, album.name, album.preview, album.bucketId != -1L)
        }
        viewModel.albums.value = albums
        if (albums.isNotEmpty()) {
            // An empty result leaves albumIndex unchanged.
            viewModel.albumIndex.value = 0
        }

    }
}
