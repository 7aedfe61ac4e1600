/*
 * When a list of selected strings is emitted, wraps it in an OK result from
 * MediaPickerActivity.ResultHelper.createResult and finishes the host activity, which closes the
 * picker with that selection.
 */
package app.gallery.ui

import android.app.Activity
import androidx.lifecycle.Observer
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.local_media_api.ui.picker_activity.MediaPickerActivity

class FinishObserver(val fragment: GalleryFragment) : Observer<List<String>> {
    override fun onChanged(value: List<String>) {
        fragment.run {
            requireActivity().setResult(Activity.RESULT_OK, MediaPickerActivity.ResultHelper.createResult(value))
            requireActivity().finish()
        }
    }
}
