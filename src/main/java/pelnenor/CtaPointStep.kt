/*
 * Builds the two fragments for a call-to-action step and the holder that resolves the next step.
 * Both factory methods read themeContext as a ThemeContext and choose the micro fragments only
 * when themeName equals "MicroTheme", and the Cta fragments otherwise. Each passes the point under
 * the "cta_point" key. createResolveHolder hands on the given answer together with the point's
 * next id and its own id.
 */
package pelnenor

import android.content.Context
import android.os.Bundle
import app.text.ResolveHolder
import com.talsano.surveys.entities.survey.questions.cta.PelneNorFentaRel
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.micro.DisplayEngine
import survey.micro.PointQuestionBase
import survey.micro.QuestionBase
import survey.micro.QuestionDisplayConfig
import survey.micro.QuestionFragmentBase
import theme.ThemeContext

class CtaPointStep(point: PelneNorFentaRel, engine: DisplayEngine?) :
    PointQuestionBase<PelneNorFentaRel>(point, engine) {
    override fun createFragment(): QuestionBase<*>? {
        val point: PelneNorFentaRel = fentaRel
        // The cast throws ClassCastException if themeContext is not a ThemeContext.
        val theme = themeContext as ThemeContext
        return if (theme.themeName == "MicroTheme") {
            val fragment = MicroContentFragment()
            val args = Bundle()
            args.putParcelable("cta_point", point)
            fragment.arguments = args
            fragment
        } else {
            val args = Bundle()
            args.putParcelable("cta_point", point)
            val fragment = CtaContentFragment()
            fragment.arguments = args
            fragment
        }
    }

    override fun createFragmentWithContext(context: Context?): QuestionFragmentBase<*> {
        val point: PelneNorFentaRel = fentaRel
        // The footer flag is read for both themes, but only the micro fragment receives it as
        // "hide_footer".
        val hideFooter = shouldHideFooter()
        val theme = themeContext as ThemeContext

        return if (theme.themeName == "MicroTheme") {
            val fragment = MicroSubmitFragment()
            val args = Bundle()
            args.putParcelable("cta_point", point)
            args.putBoolean("hide_footer", hideFooter)
            fragment.arguments = args
            fragment
        } else {
            // CtaSubmitFragment gets just the point, with no "hide_footer" entry.
            val args = Bundle()
            args.putParcelable("cta_point", point)
            val fragment = CtaSubmitFragment()
            fragment.arguments = args
            fragment
        }
    }

    override fun createDisplayConfig(): QuestionDisplayConfig {
        return QuestionDisplayConfig(true, true, false, true, false, false, true)
    }

    override fun createResolveHolder(
        surveyAnswer: SurveyAnswer?,
        answers: MutableList<SurveyAnswer>?
    ): ResolveHolder {
        // The next id is taken from nextFentaRelIdDependentFromAnswerType, and the point's own id
        // fills the surveyId parameter.
        val fentaRelId = fentaRel.nextFentaRelIdDependentFromAnswerType
        val surveyId = fentaRel.id
        return ResolveHolder(surveyAnswer, fentaRelId, surveyId)
    }
}
