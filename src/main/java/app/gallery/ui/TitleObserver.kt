/*
 * Updates the toolbar add menu item from each emitted selection list. An empty list disables the
 * item and gives it the plain label; any other list enables it with a label that includes the
 * count.
 */
package app.gallery.ui

import androidx.lifecycle.Observer
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem
import com.google.android.material.appbar.MaterialToolbar

class TitleObserver(val fragment: GalleryFragment) : Observer<List<GalleryItem>> {
    override fun onChanged(value: List<GalleryItem>) {
        fragment.run {
            val size = value.size
            (binding.toolbar.toolbar as MaterialToolbar).menu.findItem(R.id.item_add).run {
                isEnabled = size > 0
                title = if (size == 0) {
                    getString(R.string.screen_gallery_label_add)
                } else {
                    // For three selected items, the string is formatted with the text "3".
                    getString(R.string.screen_gallery_label_add_n, size.toString())
                }
            }
        }
    }
}
