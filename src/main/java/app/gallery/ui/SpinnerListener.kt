/*
 * Reacts to an album picked in the toolbar spinner. It records the position in the view model's
 * albumIndex and launches LoadAlbumImagesContinuation in the view model scope to load that album's
 * images.
 */
package app.gallery.ui

import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.viewModelScope
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.local_media_api.ui.gallery.LoadAlbumImagesContinuation
import kotlinx.coroutines.launch

class SpinnerListener(val fragment: GalleryFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        fragment.viewModel.run {
            // Nothing happens while the album list is null; otherwise the index is stored and its images
            // load.
            albums.value?.get(position)?.let { album ->
                albumIndex.value = position
                // Each pick starts a new launch; earlier launches are not cancelled in this
                // method.
                viewModelScope.launch(block = LoadAlbumImagesContinuation(this, album))
            }
        }
    }

    /**
     * Clearing the selection keeps the previous album and its images.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
