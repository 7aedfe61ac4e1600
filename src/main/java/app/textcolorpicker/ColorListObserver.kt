/*
 * Pushes each new color list into the fragment's adapter and redraws every row, since
 * notifyDataSetChanged carries no per-item changes.
 */
package app.textcolorpicker

import androidx.lifecycle.Observer

class ColorListObserver(
    private val fragment: TextColorPickerFragment
) : Observer<List<ColorData>> {
    override fun onChanged(items: List<ColorData>) {
        fragment.colorAdapter.setItems(items)
        fragment.colorAdapter.notifyDataSetChanged()
    }
}
