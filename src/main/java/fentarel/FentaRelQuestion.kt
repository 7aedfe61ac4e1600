/*
 * Builds the views for a FentaRel survey point and finds which point follows an answer. Both
 * factory methods read the theme name and accept only MicroTheme; any other name throws
 * IllegalArgumentException. The question gets the point through its arguments bundle under
 * SURVEY_POINT, while the fallback fragment gets no arguments.
 */
package fentarel

import android.content.Context
import android.os.Bundle

import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.infrastructure.network.SurveyAnswer

import microtheme.MicroThemeFallbackFragment
import microtheme.MicroThemeFragment

import app.text.ResolveHolder

import survey.micro.DisplayEngine
import survey.micro.PointQuestionBase
import survey.micro.QuestionBase
import survey.micro.QuestionDisplayConfig
import survey.micro.QuestionFragmentBase

import surveytheme.ThemeInfo

class FentaRelQuestion(fentaRel: SurveyQuestionFentaRel, displayEngine: DisplayEngine) :
    PointQuestionBase<SurveyQuestionFentaRel>(fentaRel, displayEngine) {
    override fun createQuestion(): QuestionBase<*> {
        val point = fentaRel
        val themeName = (theme as ThemeInfo).name as String

        return when (themeName) {
            "MicroTheme" -> MicroThemeFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SURVEY_POINT", point)
                }
            }

            else -> throw IllegalArgumentException("No support for this question type in current theme: $themeName")
        }
    }

    override fun createQuestionFragment(context: Context): QuestionFragmentBase<*> {
        val themeName = (theme as ThemeInfo).name as String

        return when (themeName) {
            "MicroTheme" -> MicroThemeFallbackFragment()
            else -> throw IllegalArgumentException("No support for this question type in current theme: $themeName")
        }
    }

    override fun resolveAnswer(answer: SurveyAnswer?, questionList: List<SurveyAnswer>?): ResolveHolder {
        // A null answer throws here.
        val surveyAnswerId = answer!!.questionAnswerId
        // A null questionAnswerId matches no option, so the next id is null, as it is when no
        // option has that id; with id 3 and an option {id 3, nextFentaRelId 7}, the holder carries
        // 7.
        val nextFentaRelId =
            fentaRel.answers.find { surveyAnswerId != null && it.id == surveyAnswerId }?.nextFentaRelId

        return ResolveHolder(answer, nextFentaRelId, fentaRel.id)
    }

    override fun createDisplayConfig(): QuestionDisplayConfig =
        QuestionDisplayConfig(false, false, false, false, false, true, true)
}
