/*
 * Connects a SurveyQuestionFentaRel point to its display. It picks a themed fragment that carries
 * the point and supplies fixed display flags. It gets a submit view from the flag store, and
 * builds the result from the answers, the point id and an optional next id.
 */
package survey.point

import android.content.Context
import android.os.Bundle
import app.flags.FlagStore
import app.text.ResolveHolder
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.date.FentaRelDateSettings
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.micro.DisplayEngine
import survey.micro.PointQuestionBase
import survey.micro.QuestionBase
import survey.micro.QuestionDisplayConfig
import survey.micro.QuestionFragmentBase
import survey.theme.SurveyThemeFragment
import survey.theme.micro.MicroThemeFragment

class FentaRelQuestion(
    questionPoint: SurveyQuestionFentaRel,
    displayEngine: DisplayEngine
) : PointQuestionBase<SurveyQuestionFentaRel>(questionPoint, displayEngine) {

    override fun createFragment(): QuestionBase<*> {
        val fentaRel = point
        // The match is exact and case-sensitive, so any other theme name yields
        // SurveyThemeFragment.
        if ((flagStore as FlagStore).themeName == "MicroTheme") {
            val fragment2 = MicroThemeFragment()
            val bundle = Bundle()
            // Both branches pass the point under the same argument key.
            bundle.putParcelable("SURVEY_POINT", fentaRel)
            fragment2.setArguments(bundle)
            return fragment2
        }
        val fragment = SurveyThemeFragment()
        val bundle = Bundle()
        bundle.putParcelable("SURVEY_POINT", fentaRel)
        fragment.setArguments(bundle)
        return fragment
    }

    /**
     * These flags are constant and identical for every instance of this question.
     */
    override fun getFlags(): QuestionDisplayConfig {
        return QuestionDisplayConfig(
            false,
            true, true, true, true,
            false,
            true
        )
    }

    override fun createView(context: Context): QuestionFragmentBase {
        // Validation is disabled, though isRequired() is still passed through.
        return (flagStore as FlagStore).createSubmitFragment(
            getText(context),
            isRequired(),
            SubmitValidationType.DISABLED
        )
    }

    override fun createResult(
        surveyAnswer: SurveyAnswer,
        answers: List<SurveyAnswer>
    ): ResolveHolder {
        val settings = point.settings
        // Only FentaRelDateSettings supplies a next id, and any other settings type or null
        // settings give null.
        val nextFentaRelId = if (settings is FentaRelDateSettings) {
            settings.nextFentaRelId
        } else {
            null
        }
        val id = point.id
        return ResolveHolder(answers, nextFentaRelId, id)
    }
}
