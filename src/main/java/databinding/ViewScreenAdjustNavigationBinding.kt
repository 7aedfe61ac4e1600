package databinding

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding

/**
 * Views of view_screen_adjust_navigation: the tool buttons' group and its empty (nothing chosen)
 * button.
 */
class ViewScreenAdjustNavigationBinding(
    val adjustRadioGroup: RadioGroup,
    val emptyRadioButton: RadioButton,
) : ViewBinding {
    override fun getRoot(): RadioGroup = adjustRadioGroup
}
