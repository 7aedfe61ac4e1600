/*
 * Replaces the contents of the fragment's album spinner adapter with each emitted album list, then
 * notifies the adapter so the spinner redraws.
 */
package app.gallery.ui

import androidx.lifecycle.Observer
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment

class AlbumsObserver(val fragment: GalleryFragment) : Observer<List<Album>> {
    override fun onChanged(value: List<Album>) {
        fragment.albumSpinnerAdapter.run {
            albums.clear()
            albums.addAll(value)
            notifyDataSetChanged()
        }
    }
}
