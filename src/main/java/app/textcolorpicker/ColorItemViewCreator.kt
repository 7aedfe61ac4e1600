/*
 * Builds a ColorViewHolder for each inflated item view, routing its taps to a new
 * ColorDataProcessor over the fragment's view model.
 */
package app.textcolorpicker

import android.view.View

class ColorItemViewCreator(
    private val fragment: TextColorPickerFragment
) : (View) -> ColorViewHolder {
    override fun invoke(view: View): ColorViewHolder {
        val viewModel = fragment.viewModel
        return ColorViewHolder(view, ColorDataProcessor(viewModel))
    }
}
