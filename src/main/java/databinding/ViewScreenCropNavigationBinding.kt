/*
 * Binds an already inflated crop toolbar: bind takes its root, casts it to the RadioGroup and
 * finds the five mode buttons by id, failing early when one is absent.
 */
package databinding

import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.viewbinding.ViewBinding
import app.dorrotia.stickers.R

/** Views of view_screen_crop_navigation: the crop modes' group and its buttons. */
class ViewScreenCropNavigationBinding(
    val cropRadioGroup: RadioGroup,
    val cropRadioButton: RadioButton,
    val manualRadioButton: RadioButton,
    val autoEraseRadioButton: RadioButton,
    val flipRadioButton: RadioButton,
    val remoteBgEraseRadioButton: RadioButton,
) : ViewBinding {
    override fun getRoot(): RadioGroup = cropRadioGroup

    companion object {
        /** The root must be the group; a missing button fails with its resource name. */
        fun bind(view: View): ViewScreenCropNavigationBinding {
            // Turns a null lookup into a NullPointerException whose message names the missing
            // resource, instead of passing null on.
            fun <T : View> find(id: Int): T = view.findViewById(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The cast is the first argument, so a root that is not a RadioGroup throws
            // ClassCastException before any button is searched.
            return ViewScreenCropNavigationBinding(
                view as RadioGroup,
                find(R.id.cropRadioButton),
                find(R.id.manualRadioButton),
                find(R.id.autoEraseRadioButton),
                find(R.id.flipRadioButton),
                find(R.id.remote_bg_erase_radio_button),
            )
        }
    }
}
