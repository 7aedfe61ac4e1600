/*
 * Builds the screen for one survey point and works out which question follows it. The fragment
 * class is picked from the flag store's theme value. In either case the point reaches the fragment
 * as a parcelable argument. Answer resolution looks only at the first answer to find the next
 * question id. The submit step is handed to the flag store with hidden validation.
 */
package app.questions.point

import android.content.Context
import android.os.Bundle
import app.flags.FlagStore
import app.questions.micro.MicroThemeQuestion
import app.text.ResolveHolder
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import app.survey.ui.SingleChoiceFragment
import survey.micro.DisplayEngine
import survey.micro.PointQuestionBase
import survey.micro.QuestionBase
import survey.micro.QuestionDisplayConfig
import survey.micro.QuestionFragmentBase

class FentaRelQuestion(point: SurveyQuestionFentaRel, engine: DisplayEngine) :
    PointQuestionBase<SurveyQuestionFentaRel>(point, engine) {

    override fun createFragment(): QuestionBase<out ColorScheme> {

        val themeName = (flagStore as FlagStore).values
        // Any value other than exactly "MicroTheme", including one with different casing, falls
        // through to the single-choice fragment.
        val fragment = when(themeName) {
            "MicroTheme" -> {
                MicroThemeQuestion().also {
                    val args = Bundle()
                    // Both branches store the point under the same "SURVEY_POINT" key, so either
                    // fragment receives it in the same way.
                    args.putParcelable("SURVEY_POINT", point)
                    it.arguments = args
                }
            }
            else -> {
                val args = Bundle()
                args.putParcelable("SURVEY_POINT", point)
                SingleChoiceFragment().also {
                    it.arguments = args
                }
            }
        }
        return fragment
    }

    override fun resolveHolder(
        answer: SurveyAnswer,
        answers: List<SurveyAnswer>?
    ): ResolveHolder {
        val point = point
        // With answers null or empty the next id stays null; otherwise only answers[0] decides it,
        // so later entries in the list never steer the flow.
        val nextId = if (answers?.isNotEmpty() == true)
            point.findNextQuestionIdFromAnswer(answers[0].questionAnswerId)
        else
            null

        return ResolveHolder(answers, nextId, point.id)
    }


    override fun displayConfig(): QuestionDisplayConfig = QuestionDisplayConfig(
        false,
        true,
        true,
        true,
        true,
        false,
        false,
    )

    override fun submitFragment(context: Context): QuestionFragmentBase {
        return (flagStore as FlagStore).createSubmitFragment(
            title = this.title(context),
            required = this.isRequired(),
            submitValidationType = SubmitValidationType.HIDDEN
        )
    }
}
