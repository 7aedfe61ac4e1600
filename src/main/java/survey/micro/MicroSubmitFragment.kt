/*
 * Builds the submit button and divider shown under a micro survey point. bindViews looks up both
 * views and must run before the other methods, because they all use those lateinit fields.
 * initViews then sets the label, click handling and large-screen width from the fragment
 * arguments. applyColorScheme colors both views, and updateSubmitVisibility hides or disables them
 * according to the submit_validation_type argument.
 */
package survey.micro

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import drawables.SubmitButtonBackground
import screen.isLargeScreen

class MicroSubmitFragment : BaseSurveyFragment<ColorScheme>() {
    lateinit var submitButton: Button
    lateinit var divider: View

    override fun applyColorScheme(scheme: ColorScheme) {
        // Any scheme other than a MicroColorScheme throws ClassCastException here.
        val colorScheme = scheme as MicroColorScheme
        val states = arrayOf(intArrayOf(16842910), intArrayOf(-16842910))

        val backgroundColor = colorScheme.button
        // Brightness on a 0–255 scale: white gives 255, pure red 76.2, so white buttons get
        // black text and red ones white.
        val brightness = (299 * Color.red(backgroundColor) + 587 * Color.green(backgroundColor) + 114 * Color.blue(backgroundColor)) / 1000.0
        val buttonTextColor = if (brightness > 130) Color.BLACK else Color.WHITE
        val disabledOpacity = MicroColorControlOpacity.ButtonTextDisabled.opacityValue
        val disabledButtonTextColor = Color.argb(Math.round(255 * disabledOpacity),
            Color.red(buttonTextColor), Color.green(buttonTextColor), Color.blue(buttonTextColor))

        // Colors pair with the state sets by index, so the first state set gets the full text
        // color and the second gets the copy dimmed to ButtonTextDisabled opacity.
        val colors = intArrayOf(buttonTextColor, disabledButtonTextColor)
        val colorStateList = ColorStateList(states, colors)

        submitButton.setTextColor(colorStateList)

        val submitButtonBackground = SubmitButtonBackground(this.context, colorScheme)
        submitButton.background = submitButtonBackground

        //divider
        val dividerOpacity = MicroColorControlOpacity.Divider.opacityValue
        // The divider uses the question color at Divider opacity.
        val dividerColor = Color.argb(Math.round(255 * dividerOpacity),
            Color.red(colorScheme.question), Color.green(colorScheme.question), Color.blue(colorScheme.question))
        divider.setBackgroundColor(dividerColor)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Missing arguments give an empty label and hideFooter false.
        val submit = this.arguments?.getString("submit") ?: ""
        val hideFooter = this.arguments?.getBoolean("hide_footer") ?: false

        submitButton.setOnClickListener(OnSubmitClickListener(this))
        submitButton.text = submit

        // Outside large screens the button keeps its layout width. On large screens it fills the
        // width when the footer shows; with the footer hidden it wraps its text, and
        // constrainedWidth keeps it inside its constraints.
        if (!isLargeScreen(resources)) {
            return
        }

        val submitButtonLayoutParams = submitButton.layoutParams as ConstraintLayout.LayoutParams
        submitButtonLayoutParams.width = if (hideFooter) ConstraintLayout.LayoutParams.WRAP_CONTENT else ConstraintLayout.LayoutParams.MATCH_PARENT
        submitButtonLayoutParams.constrainedWidth = hideFooter
        submitButton.layoutParams = submitButtonLayoutParams
    }

    override fun bindViews(view: View) {
        submitButton = view.findViewById(R.id.fragment_micro_default_submit_button)
        divider = view.findViewById(R.id.fragment_micro_default_submit_divider)
    }

    override fun updateSubmitVisibility(visible: Boolean) {
        // The as? cast turns a missing or differently typed argument into null, which changes
        // nothing. HIDDEN switches both views between visible and gone, while DISABLED keeps them
        // shown and only switches the button's enabled state.
        when (this.arguments?.getSerializable("submit_validation_type") as? SubmitValidationType) {
            SubmitValidationType.HIDDEN -> {
                divider.visibility = if (visible) View.VISIBLE else View.GONE
                submitButton.visibility = if (visible) View.VISIBLE else View.GONE
            }
            SubmitValidationType.DISABLED -> {
                submitButton.isEnabled = visible
            }
            null -> {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_micro_default_submit, container, false)
    }
}
