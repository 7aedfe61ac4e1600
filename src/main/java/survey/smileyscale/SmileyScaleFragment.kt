/*
 * Shows a smiley-scale question and submits the answer tied to whichever smiley is tapped.
 * onCreateView inflates the layout, and onViewCreated then binds the five smiley images and two
 * caption views. After that, bindFentaRel fills the captions and gives each smiley its own
 * SmileyClickListener, keyed by a fixed label. The question comes from the "SURVEY_POINT"
 * parcelable argument, and without it nothing is bound. applyColorScheme colors only the two
 * captions, and it also needs onViewCreated to have run first.
 */
package survey.smileyscale

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import pt.PointAnswerUtils
import pt.FentaRelFragment

class SmileyScaleFragment : FentaRelFragment() {

    lateinit var extremelyUnhappyImageView: ImageView
    lateinit var unhappyImageView: ImageView
    lateinit var neutralImageView: ImageView
    lateinit var happyImageView: ImageView
    lateinit var extremelyHappyImageView: ImageView
    lateinit var leftDescriptionTextView: TextView
    lateinit var rightDescriptionTextView: TextView

    public override fun applyColorScheme(colorScheme: ColorScheme) {
        // Any scheme other than MicroColorScheme makes this cast throw ClassCastException.
        val microColorScheme = colorScheme as MicroColorScheme

        leftDescriptionTextView.setTextColor(microColorScheme.answer)
        rightDescriptionTextView.setTextColor(microColorScheme.answer)
    }

    override fun bindFentaRel(savedInstanceState: Bundle?) {
        // If the arguments are null or the key is missing, fentaRel is null, the let block is
        // skipped, and the views keep their layout defaults.
        val fentaRel = arguments?.getParcelable<SurveyQuestionFentaRel>("SURVEY_POINT")
        fentaRel?.let {
            val answers = PointAnswerUtils.answersByLabel(it.answers)
            // With a safe cast, settings of any other type become null, and orEmpty then leaves
            // both captions blank.
            val settings = it.settings as? FentaRelSmileyScaleSettings

            leftDescriptionTextView.text = settings?.leftText.orEmpty()
            rightDescriptionTextView.text = settings?.rightText.orEmpty()

            // With three answers only the three middle smileys are shown
            val smileysVisibility = if (answers.size == 3) View.GONE else View.VISIBLE

            // Exactly 3 answers hide both outer smileys, while any other count, such as 5, shows
            // them.
            extremelyUnhappyImageView.visibility = smileysVisibility
            extremelyHappyImageView.visibility = smileysVisibility

            // Each label must match a key from answersByLabel, or tapping that smiley throws.
            arrayOf(
                Pair(extremelyUnhappyImageView, "Extremely unsatisfied"),
                Pair(unhappyImageView, "Unsatisfied"),
                Pair(neutralImageView, "Neutral"),
                Pair(happyImageView, "Happy"),
                Pair(extremelyHappyImageView, "Extremely happy")
            ).asIterable().forEach { pair ->
                pair.first.setOnClickListener(SmileyClickListener(answers = answers, label = pair.second, fragment = this))
            }
        }
    }

    /**
     * bindFentaRel and applyColorScheme read these lateinit views, so this must run first or
     * they throw.
     */
    override fun onViewCreated(view: View) {
        extremelyUnhappyImageView = view.findViewById(R.id.fragment_micro_smiley_scale_extremely_unhappy)
        unhappyImageView = view.findViewById(R.id.fragment_micro_smiley_scale_unhappy)
        neutralImageView = view.findViewById(R.id.fragment_micro_smiley_scale_neutral)
        happyImageView = view.findViewById(R.id.fragment_micro_smiley_scale_happy)
        extremelyHappyImageView = view.findViewById(R.id.fragment_micro_smiley_scale_extremely_happy)
        leftDescriptionTextView = view.findViewById(R.id.fragment_micro_smiley_scale_left_text)
        rightDescriptionTextView = view.findViewById(R.id.fragment_micro_smiley_scale_right_text)
    }

    companion object {
        const val VISIBLE = 0
    }

    /**
     * With attachToRoot set to false, the container only supplies layout params, and the fragment
     * host attaches the returned view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_micro_smiley_scale, container, false)
}
