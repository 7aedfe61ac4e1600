/*
 * On each new item list, clears the image adapter's items and selection, reports the empty
 * selection to the adapter's listener, loads the new items and redraws everything.
 */
package app.gallery.ui

import androidx.lifecycle.Observer
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem

class SelectionObserver(val fragment: GalleryFragment) : Observer<List<GalleryItem>> {
    override fun onChanged(value: List<GalleryItem>) {
        fragment.imageAdapter.run {
            itemList.clear()
            selection.clear()
            onSelectionChanged(selection.values.toList())
            itemList.addAll(value)
            notifyDataSetChanged()
        }
    }
}
