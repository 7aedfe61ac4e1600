/*
 * Shows a micro shape rating question and submits the chosen answer. populateShape reads the
 * question from the fragment arguments and chooses a vertical or horizontal list from the answer
 * count and a width flag. It then loads the shape icon named by the settings and installs a
 * MicroShapeAdapter on shapeView. While the fragment is started it is registered as the click
 * listener, and each tapped answer becomes a SurveyAnswer handed to answerSubmitter. bindViews
 * assigns shapeView and must run before any other method touches it.
 */
package survey.microshape

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.rating.shape.FentaRelShapeSettings
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import com.talsano.surveys.presentation.question.shape.micro.MicroShapeView
import survey.base.BaseSurveyFragment

class MicroShapeFragment : BaseSurveyFragment(),
    MicroShapeAdapter.AnswerClickListener {

    private lateinit var shapeView: MicroShapeView

    /**
     * Throws ClassCastException for a scheme that is not a MicroColorScheme. An adapter that is
     * already installed keeps the scheme it was constructed with, because it holds its own
     * reference.
     */
    override fun applyColorScheme(scheme: ColorScheme) {
        val microScheme = scheme as MicroColorScheme

        shapeView.colorScheme = microScheme
        shapeView.e.setTextColor(microScheme.answer)
        shapeView.f.setTextColor(microScheme.answer)
    }

    override fun populateShape(bundle: Bundle?) {
        val arguments = arguments
        // With no arguments, or no SURVEY_POINT entry, the question is null and the list is built
        // empty.
        val surveyQuestionFentaRel =
            arguments?.getParcelable<SurveyQuestionFentaRel>("SURVEY_POINT")
        val resources: Resources = resources
        val isWidthRegular = resources.getBoolean(R.bool.isWidthRegular)
        // The list is vertical only for more than five answers on a non-regular width. For
        // example, 6 answers with isWidthRegular false give vertical, while 5 answers, or any
        // count with a regular width, stay horizontal.
        val isVertical =
            (surveyQuestionFentaRel?.answers?.size
                ?: 0) > 5 && !isWidthRegular
        // reverseLayout is set only for the vertical list, so its first answer is drawn at the
        // bottom and its last at the top.
        val layoutManager = LinearLayoutManager(
            shapeView.context,
            if (isVertical) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL,
            isVertical
        )
        shapeView.d.layoutManager = layoutManager
        val oldLayoutParams = shapeView.d.layoutParams as ConstraintLayout.LayoutParams
        // In a ConstraintLayout a width of 0 means the width follows the constraints, so the
        // vertical list stretches while the horizontal one wraps its rows.
        oldLayoutParams.width = if (isVertical) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        shapeView.d.layoutParams = oldLayoutParams
        val settings = surveyQuestionFentaRel?.settings
        // Settings of any other type count as absent, which drops the shape icon and the leftText
        // and rightText values.
        val shapeSettings = if (settings is FentaRelShapeSettings) settings else null

        val context = shapeView.context
        // Only these three names load an icon; any other value, or none, leaves the drawable null,
        // and the adapter then shows no shape.
        val shapeDrawable = when (shapeSettings?.shape) {
            "hearts" -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_micro_heart
            )
            "thumbs" -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_micro_thumb
            )
            "stars" -> ContextCompat.getDrawable(
                context,
                R.drawable.ic_micro_star
            )
            else -> null
        }


        // The adapter takes the scheme that shapeView holds at this moment.
        shapeView.g =
            MicroShapeAdapter(
                surveyQuestionFentaRel?.answers ?: emptyList(),
                isVertical,
                shapeView.colorScheme,
                shapeDrawable,
                shapeSettings
            )
        shapeView.d.adapter = shapeView.g
        // These texts are hidden in vertical mode because vertical rows append leftText and
        // rightText to their first and last labels instead.
        shapeView.e.visibility = if (isVertical) View.GONE else View.VISIBLE
        shapeView.e.text = shapeSettings?.leftText ?: ""
        shapeView.f.visibility = if (isVertical) View.GONE else View.VISIBLE
        shapeView.f.text = shapeSettings?.rightText ?: ""
    }

    /**
     * Only the answer id is set on the SurveyAnswer before it is submitted.
     */
    override fun onAnswerClick(answer: QuestionPointAnswer) {
        val questionAnswer = SurveyAnswer()
        questionAnswer.questionAnswerId = answer.id
        answerSubmitter.submit(questionAnswer)
    }

    /**
     * Must run before populateShape, applyColorScheme or onStart, because reading the lateinit
     * shapeView any earlier throws.
     */
    override fun bindViews(view: View) {
        shapeView = view.findViewById(R.id.fragment_micro_shape_view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_micro_shape, container, false)
    }


    override fun onStart() {
        super.onStart()
        // The fragment receives clicks only while it is started; onStop clears the listener again.
        shapeView.setOnShapeItemClickListener(this)
    }

    override fun onStop() {
        super.onStop()
        shapeView.setOnShapeItemClickListener(null)
    }
}
