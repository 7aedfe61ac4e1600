/*
 * Smoothly scrolls the color strip to the selected swatch's index, or to 0 when none is selected;
 * without a layout manager nothing scrolls.
 */
package app.textcolorpicker

import androidx.lifecycle.Observer

class SelectedColorObserver(
    private val fragment: TextColorPickerFragment
) : Observer<List<ColorData>> {
    override fun onChanged(items: List<ColorData>) {
        val position = items
            .find { it.selected }
            ?.index ?: 0

        fragment.scrollState.targetPosition = position

        fragment.binding.colorsRecyclerView.layoutManager?.startSmoothScroll(fragment.scrollState)
    }
}
