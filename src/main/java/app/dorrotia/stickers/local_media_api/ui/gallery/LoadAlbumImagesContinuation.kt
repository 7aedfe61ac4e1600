/*
 * Runs as a coroutine body for one album and fills the gallery view model's LiveData from its
 * repository.
 */
package app.dorrotia.stickers.local_media_api.ui.gallery

import app.gallery.ui.Album
import kotlinx.coroutines.CoroutineScope
import wc.MediaSelectionType

/**
 * Lists the album's images or animations, newest first, behind the camera tile, and clears the
 * selection.
 */
class LoadAlbumImagesContinuation(
    private val viewModel: GalleryViewModel,
    private val album: Album,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val media = when (viewModel.mediaPickerViewModel.scope) {
            MediaSelectionType.IMAGE -> viewModel.mediaRepository.getPackStickers(album.id)
            MediaSelectionType.ANIMATION -> viewModel.mediaRepository.getStickersByPackId(album.id)
        }
        // Cleared first, so items of the previous album never stay selected once the new list
        // shows.
        viewModel.selection.value = emptyList()
        // The placeholder goes first, so media index i sits at position i+1.
        viewModel.items.value =
            listOf(GalleryItem.PlaceholderItem) + media.map { GalleryItem.MediaItem(it.uri, it.mimeType, it.duration) }
    }
}
