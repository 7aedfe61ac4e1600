/*
 * Builds a survey form page from the fields of a parcelable survey point, then reads and checks
 * what the user entered. addFormFields appends one view per field to the form container, in field
 * order: a tinted toggle for "confirmation", a tinted disclaimer for "security_info", and a themed
 * text input for any other type. getAnswers, validate and the submit-button check all find a
 * field's view by using the field's index as the container's child index, so the container must
 * hold those views in that order. colorScheme and formContainer are lateinit, so setColorScheme
 * and onViewCreated must run before addFormFields.
 */
package app.survey.form

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.ui.platform.p2_2
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.dorrotia.stickers.R
import formviews.CompoundToggleHolder
import formviews.SecurityInfoView
import com.talsano.surveys.entities.attributes.MicroTalsanoSelectionType
import com.talsano.surveys.entities.attributes.MicroTalsanoTextInputStyle
import com.talsano.surveys.entities.colors.MicroColorControlOpacity
import com.talsano.surveys.entities.survey.questions.form.SurveyFormFentaRel
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.entities.views.AnswerableView
import com.talsano.surveys.entities.views.InitialValidationView
import com.talsano.surveys.entities.views.ValidationView
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.widgets.MicroTalsanoTextInput
import kotlin.math.roundToInt
import survey.BaseSurveyFragment
import validators.BooleanAlwaysTrue
import validators.BooleanIdentity
import validators.EmailValidator
import validators.NotBlankStringCheck
import validators.NotBlankStringValidator
import validators.StringAlwaysTrue
import validators.StringIgnoredAlwaysTrue

class SurveyFormFragment : BaseSurveyFragment() {

    /**
     * Set from the arguments in addFormFields; while it is null, getAnswers returns an empty list
     * and validate returns true.
     */
    private var fentaRel: SurveyFormFentaRel? = null

    /**
     * Assigned in onViewCreated; each field view is appended here, and its child order is the
     * order of the fields.
     */
    private lateinit var formContainer: LinearLayout
    /**
     * Reading this before setColorScheme runs throws UninitializedPropertyAccessException.
     */
    private lateinit var colorScheme: MicroColorScheme

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_micro_form, container, false)

    override fun setColorScheme(colorScheme: ColorScheme) {
        // Throws ClassCastException if the host passes any other ColorScheme subtype.
        this.colorScheme = colorScheme as MicroColorScheme
    }

    override fun addFormFields(savedInstanceState: Bundle?) {
        // A missing "SURVEY_POINT" argument leaves fentaRel null, so the forEach below never runs
        // and no field views are added.
        fentaRel = arguments?.getParcelable("SURVEY_POINT")

        ((fentaRel?.allFields)?.forEach { field ->
            when (field.fieldType) {
                "confirmation" -> {
                    // Without an attached context, no toggle is created or added for this field.
                    context?.let { context ->
                        val confirmationItem = CompoundToggleHolder(context)
                        confirmationItem.setInputLabel(field.label)

                        // Answer color faded to the answer-background opacity
                        val answerColor = colorScheme.answer
                        val opacity = MicroColorControlOpacity.AnswerBackground.opacityValue
                        // Keeps the answer color's RGB and replaces its alpha with the opacity
                        // scaled to 0..255; for example, an opacity of 0.5 gives 127.5, which
                        // rounds to alpha 128.
                        val backgroundColor = Color.argb(
                                (255 * opacity).roundToInt(),
                                Color.red(answerColor),
                                Color.green(answerColor),
                                Color.blue(answerColor)
                        )

                        // SRC_IN paints the faded color only where the frame background is opaque,
                        // so the frame keeps its shape and loses its own colors.
                        confirmationItem.frame.background.colorFilter =
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        backgroundColor, BlendModeCompat.SRC_IN)
                        confirmationItem.labelView.setTextColor(colorScheme.answer)

                        val rippleDrawable = p2_2.j(colorScheme)
                        val buttonDrawable = ContextCompat.getDrawable(
                                confirmationItem.context, MicroTalsanoSelectionType.Checkbox.drawableRes)
                        // getDrawable may return null; in that case no tint is applied and null is
                        // passed as the button drawable below.
                        buttonDrawable?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                colorScheme.answer, BlendModeCompat.SRC_ATOP)

                        confirmationItem.checkBox.background = rippleDrawable
                        confirmationItem.checkBox.setButtonDrawable(buttonDrawable)

                        val checkFun = if (field.fieldType == "confirmation") BooleanIdentity else BooleanAlwaysTrue
                        val errorText = when (field.fieldType) {
                            "email" -> context.getString(R.string.talsano_micro_error_invalid_email)
                            "confirmation" -> context.getString(R.string.talsano_micro_error_invalid_confirmation_state)
                            else -> ""
                        }

                        confirmationItem.bindValidation(errorText, checkFun)

                        // Added without layout params, so the container's defaults apply and it
                        // gets no bottom margin, unlike the text inputs.
                        formContainer.addView(confirmationItem)
                    }
                }
                "security_info" -> {
                    context?.let { context ->
                        val securityItem = SecurityInfoView(context)

                        // Uses the same faded answer-color background as the confirmation toggle,
                        // while the icon and text use the full answer color.
                        val answerColor = colorScheme.answer
                        val opacity = MicroColorControlOpacity.AnswerBackground.opacityValue
                        val backgroundColor = Color.argb(
                                (255 * opacity).roundToInt(),
                                Color.red(answerColor),
                                Color.green(answerColor),
                                Color.blue(answerColor)
                        )
                        securityItem.frame.background.colorFilter =
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        backgroundColor, BlendModeCompat.SRC_IN)
                        securityItem.icon.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                colorScheme.answer, BlendModeCompat.SRC_IN)
                        securityItem.text.setTextColor(colorScheme.answer)
                        securityItem.setDisclaimerLabel(field.label)
                        formContainer.addView(securityItem)
                    }
                }
                else -> {
                    // Null when no context is attached; the let at the end then adds nothing.
                    val input = context?.let { context ->
                        MicroTalsanoTextInput(context).apply {
                            setInputStyle(MicroTalsanoTextInputStyle.FORM)
                            setInputType(BaseSurveyFragment.inputType(field.fieldType))
                            a(colorScheme)

                            // Submission is allowed only while every field passes its initial validation
                            b("", false) {
                                var invalid = false
                                // Field indexes double as child indexes. getChildAt returns null
                                // for an out-of-range index, and mapIndexedNotNull drops it.
                                // Children that are not InitialValidationView are ignored.
                                fentaRel?.allFields
                                        ?.mapIndexedNotNull { index, _ -> formContainer.getChildAt(index) }
                                        ?.filterIsInstance(InitialValidationView::class.java)
                                        ?.forEach { view -> if (!view.isInitiallyValid()) invalid = true }

                                // A single failing view sets invalid, so the button is active only
                                // when every scanned view passes.
                                surveyHost.submitButton.setActive(!invalid)
                            }

                            // A required field labelled "Name" shows "Name*", and optional labels
                            // stay unchanged.
                            val requiredSymbol = if (field.required) "*" else ""

                            setInputLabel(field.label + requiredSymbol)

                            // Optional inputs skip this block, so no validator, error text or
                            // initial check is bound to them.
                            if (field.required) {
                                // Email fields use EmailValidator and other text types use
                                // NotBlankStringValidator; the error text below is empty for all
                                // types except email and confirmation.
                                val checkFun = when (field.fieldType) {
                                    "email" -> EmailValidator
                                    "confirmation", "security_info" -> StringAlwaysTrue
                                    else -> NotBlankStringValidator
                                }
                                val errorText = when (field.fieldType) {
                                    "email" -> context.getString(R.string.talsano_micro_error_invalid_email)
                                    "confirmation" -> context.getString(R.string.talsano_micro_error_invalid_confirmation_state)
                                    else -> ""
                                }
                                bindValidation(errorText, checkFun)

                                // Binds a second, separate initial check alongside the validator
                                // bound above.
                                val initChkFun =
                                        if (field.fieldType == "confirmation" || field.fieldType == "security_info")
                                            StringIgnoredAlwaysTrue
                                        else
                                            NotBlankStringCheck
                                bindInitialValidation(initChkFun)
                            }
                        }
                    }

                    val params = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Spaces consecutive text inputs apart by the extra-small dimension resource.
                    params.bottomMargin = resources.getDimensionPixelSize(R.dimen.talsano_micro_space_xs)

                    input?.let { formContainer.addView(it, params) }
                }
            }
        })
    }

    override fun onViewCreated(view: View) {
        // Must run before addFormFields, which appends into this container.
        formContainer = view.findViewById(R.id.fragment_micro_form_forms)
    }

    /**
     * Builds one answer for each field whose view at the same child index is an AnswerableView, in
     * field order. Other views contribute nothing, and with no fields the list is empty.
     */
    override fun getAnswers(): List<SurveyAnswer> = mutableListOf<SurveyAnswer>().apply {
        ((fentaRel?.allFields)?.forEachIndexed { index, field ->
            (formContainer.getChildAt(index) as? AnswerableView)?.let {
                add(SurveyAnswer().apply {
                    // Each answer pairs the field's type string with the view's current answer.
                    answerType = field.fieldType
                    content = it.answer
                })
            }
        })
    }

    // Every field is validated, so each one can show its own error
    override fun validate(): Boolean {
        var invalid = false
        (fentaRel?.allFields)
                ?.mapIndexedNotNull { index, _ -> formContainer.getChildAt(index) }
                ?.filterIsInstance(ValidationView::class.java)
                ?.forEach { if (!it.validate()) invalid = true }
        // Also true when fentaRel is null or no child is a ValidationView.
        return !invalid
    }

}
