/*
 * Observer whose index decides which fragment it drives. Index 0 applies a multi-select Boolean to
 * a GalleryFragment: it hides or shows the toggle's text, tints its icon, shows or hides the add
 * menu item, and switches the image adapter's mode, clearing the selection when multi-select turns
 * off. Any other index sets a GifFrameSelectFragment's title text from a String. The fragment type
 * and value type must match the index, because the casts throw otherwise.
 */
package app.gallery.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dorrotia.stickers.R
import app.dorrotia.stickers.local_media_api.ui.gallery.GalleryFragment
import app.dorrotia.stickers.select_gif.ui.gif_frame_select.GifFrameSelectFragment
import com.google.android.material.appbar.MaterialToolbar

class ToggleObserver(val fragment: Fragment, val index: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        fragment.run {
            when (index) {
                0 -> {
                    this as GalleryFragment
                    value as Boolean
                    binding.run {
                        // With multi-select on, the text is hidden, the icon is tinted the primary
                        // colour and the add item is visible; with it off, all three are reversed.
                        multiSelectToggleView.textView.visibility = if (value) View.GONE else View.VISIBLE
                        multiSelectToggleView.imageView.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(), if (value) {
                                    R.color.color_primary_500
                                } else {
                                    R.color.color_black_700
                                }
                            )
                        )
                        (toolbar.toolbar as MaterialToolbar).menu.findItem(R.id.item_add).isVisible = value
                    }
                    imageAdapter.run {
                        isMultiSelect = value
                        if (!isMultiSelect) {
                            // The emptied selection is reported to the listener so counts such as
                            // the toolbar title can reset.
                            selection.clear()
                            onSelectionChanged(selection.values.toList())
                        }
                        // Every row in the list is marked changed, so bound rows redraw in the new
                        // mode.
                        notifyItemRangeChanged(0, itemList.size)
                    }
                }

                else -> {
                    this as GifFrameSelectFragment
                    binding.titleTextView.text = value as String
                }
            }
        }
    }
}
