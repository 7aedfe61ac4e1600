/*
 * Sizes the text content pager to a reported panel height at full width and paints its background
 * white.
 */
package listeners

import android.view.ViewGroup
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import androidx.core.content.ContextCompat

class PanelHeightCallback(private val picker: TextSelectFragment) : (Int, Int) -> Unit {

    override fun invoke(height: Int, old: Int) {
        // A height of zero or less is ignored, so the pager keeps its last size.
        if (height > 0) {
            val params = picker.binding.textContentViewPager
                .layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = height
                }
            // Assigning layoutParams again makes the view request a new layout with the changed
            // height.
            picker.binding.textContentViewPager.layoutParams = params
            ContextCompat.getColor(picker.requireContext(), R.color.color_white).let {
                picker.binding.textContentViewPager.setBackgroundColor(it)
            }
        }
    }
}
