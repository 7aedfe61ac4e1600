/*
 * Decides whether one more gallery item may be selected. Given the current selected count p1, it
 * allows the selection while p1 + 1 stays within the picker's selection limit; otherwise it shows
 * a toast containing that count and refuses.
 */
package app.gallery.ui

import android.widget.Toast
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryItem
import kotlin.jvm.internal.Lambda

class SelectionLimitChecker(val fragment: GalleryFragment) :
    Lambda<Boolean>(2), Function2<Int, GalleryItem, Boolean> {
    override fun invoke(p1: Int, p2: GalleryItem): Boolean {
        return fragment.run {
            // With a limit of 5, a count of 4 passes because 5 <= 5, while a count of 5 fails and
            // shows the toast.
            val result = p1 + 1 <= viewModel.mediaPickerViewModel.selectionLimit
            if (!result) {
                Toast.makeText(
                    requireContext(),
                    getString(
                        R.string.screen_gallery_alert_selection_limit,
                        p1.toString()
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
            result
        }
    }

}
