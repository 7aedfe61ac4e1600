/*
 * Moves the toolbar spinner to each emitted album index; false turns off the selection animation.
 */
package app.gallery.ui

import android.widget.Spinner
import androidx.lifecycle.Observer
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment

class SpinnerObserver(val fragment: GalleryFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        (fragment.binding.toolbar.spinner as Spinner).setSelection(value, false)
    }
}
