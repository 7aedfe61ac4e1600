/*
 * Pushes each new font list into the fragment's adapter and redraws the whole list.
 */
package fontpicker

import androidx.lifecycle.Observer

class FontListObserver(val fragment: FontPickerFragment) : Observer<List<FontData>> {
    override fun onChanged(value: List<FontData>) {
        fragment.fontAdapter.setItems(value)
        fragment.fontAdapter.notifyDataSetChanged()
    }
}
