package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * Views of view_screen_text_color_header: the three color types and their selection dots.
 */
class TextColorHeaderBinding(
    val backgroundColor: TextView,
    val backgroundSelectDot: FrameLayout,
    val outlineColor: TextView,
    val outlineSelectDot: FrameLayout,
    val textColor: TextView,
    val textSelectDot: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = textColor.parent as View
}
