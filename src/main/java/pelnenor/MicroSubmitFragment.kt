/*
 * Renders the micro-theme submit button and divider for a call-to-action step. applyColors picks
 * black or white button text from the button color's brightness and tints the divider with the
 * question color at divider opacity. bindData sets the label through getButtonLabel and attaches a
 * SubmitClickListener, which calls openLink without error toasts. On large screens bindData also
 * resizes the button.
 */
package pelnenor

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.cta.PelneNorFentaRel
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import drawables.MicroButtonDrawable
import screen.ScreenValidator
import kotlin.math.roundToInt

class MicroSubmitFragment : CtaFragmentBase<MicroColorScheme>() {
    private lateinit var submitButton: Button
    private lateinit var divider: View

    override fun applyColors(colorScheme: MicroColorScheme) {
        val button = colorScheme.button
        // Weighted brightness with 299, 587 and 114 per mille. Pure blue gives 114 * 255 / 1000 =
        // 29.07, below 130, so the text is white.
        val buttonTextColor =
            if ((Color.red(button)
                    .times(299) + Color.green(button)
                    .times(587) + Color.blue(button)
                    .times(114)).let { it.toDouble() / 1000 } > 130.0
            ) Color.BLACK else Color.WHITE
        submitButton.setTextColor(buttonTextColor)
        submitButton.background = MicroButtonDrawable(context, colorScheme)

        val question = colorScheme.question
        val opacity = MicroColorControlOpacity.Divider.opacityValue
        val red = Color.red(question)
        val green = Color.green(question)
        val blue = Color.blue(question)
        // Opacity is scaled to an alpha of 0 to 255 and rounded, so 0.5 gives 127.5 and then 128;
        // the question color's RGB is kept.
        val colorWithOpacity = Color.argb((255 * opacity).roundToInt(), red, green, blue)
        divider.setBackgroundColor(colorWithOpacity)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        val point = arguments?.getParcelable<PelneNorFentaRel>("cta_point")
        // A missing argument or key reads as false, which keeps the full-width layout on large
        // screens.
        val shouldHideFooter = arguments?.getBoolean("hide_footer") ?: false

        val buttonLabel = getButtonLabel(point)
        submitButton.text = buttonLabel
        submitButton.setOnClickListener(SubmitClickListener(this, point))

        val isLargeScreen = ScreenValidator.isLargeScreen(resources)
        if (isLargeScreen) {
            // The cast assumes the button's parent is a ConstraintLayout and throws
            // ClassCastException otherwise.
            val layoutParams = submitButton.layoutParams as ConstraintLayout.LayoutParams
            // With the footer hidden, the button wraps its text and constrainedWidth keeps it
            // within its constraints; otherwise it fills the parent. Small screens keep the
            // layout's own params.
            layoutParams.width = if (shouldHideFooter) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT

            layoutParams.constrainedWidth = shouldHideFooter

            // Reassigning layoutParams makes the view request a new layout, so the width change
            // takes effect.
            submitButton.layoutParams = layoutParams
        }
    }

    override fun findViews(view: View) {
        submitButton = view.findViewById(R.id.fragment_micro_cta_submit_button)
        divider = view.findViewById(R.id.fragment_micro_cta_submit_divider)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_micro_cta_submit, container, false)
    }

}
