package listeners

import android.view.ViewGroup
import app.dorrotia.stickers.R
import app.dorrotia.stickers.create_sticker.ui.screen.adjust.picker.text.TextSelectFragment
import e3.a_2

class PanelHeightCallback(private val picker: TextSelectFragment) : (Int, Int) -> Unit {

    override fun invoke(height: Int, old: Int) {
        // A zero or negative height leaves the viewPager's size and background unchanged.
        if (height > 0) {
            val params = picker.binding3.viewPager
                .layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    this.height = height
                }
            // Reassigning layoutParams makes the viewPager re-lay out with the new height.
            picker.binding3.viewPager.layoutParams = params
            a_2.b(picker.requireContext(), R.color.color_white).let {
                picker.binding3.viewPager.setBackgroundColor(it)
            }
        }
    }
}
