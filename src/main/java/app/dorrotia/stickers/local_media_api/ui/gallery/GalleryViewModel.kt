package app.dorrotia.stickers.local_media_api.ui.gallery

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.gallery.ui.Album
import app.gallery.ui.LoadInitialAlbums
import app.localmedia.PackRepository
import kotlinx.coroutines.launch
import m9.SingleEventLiveData
import wc.SelectionState

/**
 * The gallery of the media picker: the albums of the picker's media type, the items of the chosen
 * album, and the user's selection, which is handed back as content URIs through [selectedMedia].
 */
class GalleryViewModel(
    selectionState: SelectionState,
    repository: PackRepository,
) : ViewModel() {
    val mediaPickerViewModel: SelectionState = selectionState
    val mediaRepository: PackRepository = repository

    val albums = MutableLiveData<List<Album>>()
    val albumIndex = MutableLiveData<Int>()
    val items = MutableLiveData<List<GalleryItem>>()
    val isExpanded = MutableLiveData(false)
    val selection = MutableLiveData<List<GalleryItem.MediaItem>>(emptyList())

    /** The picked URIs, once; the picker returns them as its result. */
    val selectedMedia = SingleEventLiveData<List<String>>()

    /** The camera tile was chosen. */
    val openCamera = SingleEventLiveData<Unit>()

    init {
        viewModelScope.launch(block = LoadInitialAlbums(this))
    }

    fun setMultiSelect(enabled: Boolean) {
        isExpanded.value = enabled
        if (!enabled) selection.value = emptyList()
    }

    /** In single mode a click picks the item at once; in multi mode it toggles it in the selection. */
    fun onItemClicked(item: GalleryItem.MediaItem) {
        if (isExpanded.value != true) {
            selectedMedia.value = listOf(item.imageUri)
            return
        }
        val current = selection.value.orEmpty()
        selection.value = if (item in current) current - item else current + item
    }

    /** Hands back the multi-selection. */
    fun confirmSelection() {
        val picked = selection.value.orEmpty()
        if (picked.isNotEmpty()) selectedMedia.value = picked.map { it.imageUri }
    }
}
