package app.gallery.ui

import android.app.Activity
import androidx.appcompat.widget.n_2
import androidx.lifecycle.Observer
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment

class FinishObserver(val fragment: GalleryFragment) : Observer<List<Any>> {
    override fun onChanged(value: List<Any>) {
        fragment.run {
            // Returns the list to the caller as an OK result, then closes the activity.
            requireActivity().setResult(Activity.RESULT_OK, n_2.t(value))
            requireActivity().finish()
        }
    }
}
