/*
 * Runs one survey's points in order inside a single activity. onCreate takes the survey that the
 * display engine is holding and finishes at once if there is no engine, no survey or no point.
 * Each showPoint swaps in a new card for points[index]. The card's question reports back through
 * onAnswered, which collects the answers, moves index on, and either shows the next point or
 * submits every answer and finishes. onDestroy closes the engine's survey when the activity
 * finishes while the engine still holds this same survey.
 */
package app.survey

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dorrotia.stickers.R
import app.survey.ui.SingleChoiceFragment
import app.survey2.MicroNpsFragment
import com.talsano.surveys.entities.models.SubmitValidationType
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.SurveyFentaRel
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.SurveyFragment
import survey.micro.DisplayEngine
import survey.micro.MicroFentaRelFragment
import survey.micro.MicroSubmitFragment
import survey.micro.PointQuestionBase
import survey.micro.QuestionDisplayConfig
import survey.smileyscale.SmileyScaleFragment

/**
 * The survey host: shows the displayed survey's points one after another in the micro survey card
 * (MicroFentaRelFragment), collects their answers and hands them to the display engine after the
 * last one. Closing the card dismisses the survey.
 */
class SurveyActivity : FragmentActivity() {

    /**
     * engine and survey are set only when onCreate does not finish early. That is why onDestroy
     * checks ::engine.isInitialized.
     */
    private lateinit var engine: DisplayEngine
    private lateinit var survey: Survey
    private lateinit var micro: MicroColorScheme
    /**
     * These are the answers of the points so far, in point order, and all of them are submitted
     * together after the last point.
     */
    private val answers = mutableListOf<SurveyAnswer>()
    /**
     * This is the position in survey.points of the point now on screen.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragments are not restored: their survey is gone with the process.
        super.onCreate(null)
        // The holder, its engine or the engine's survey can each be null, and a survey without
        // points has nothing to show, so each of these cases finishes at once.
        val engine = ContextHolder.instance?.displayEngine
        val survey = engine?.survey
        if (engine == null || survey == null || survey.points.isEmpty()) {
            finish()
            return
        }
        this.engine = engine
        this.survey = survey
        // first() throws NoSuchElementException if the survey has no micro color scheme. The card,
        // the NPS and smiley questions and the submit step all use this scheme.
        micro = survey.colorSchemes.filterIsInstance<MicroColorScheme>().first()
        setContentView(R.layout.activity_survey)
        showPoint()
    }

    private fun showPoint() {
        // The cast throws ClassCastException for a point that is not a SurveyFentaRel.
        val step = PointStep(survey.points[index] as SurveyFentaRel, engine)
        step.onAnswered = ::onAnswered
        val card = MicroFentaRelFragment()
        card.question = step
        card.colorScheme = micro
        // commitNow applies the replacement right away, so the new card has taken the previous
        // point's place before onCreate or onAnswered returns.
        supportFragmentManager.beginTransaction().replace(R.id.survey_card, card).commitNow()
    }

    /**
     * For example, with 3 points, the second answer moves index to 2, which is below 3, so the
     * third point shows. The third answer moves index to 3, which equals the size, so every answer
     * is submitted in one call. answeredCount is counted on the survey object that the engine
     * shares.
     */
    private fun onAnswered(given: List<SurveyAnswer>) {
        answers += given
        survey.answeredCount++
        index++
        if (index < survey.points.size) {
            showPoint()
        } else {
            // toList hands over a copy, so the list the engine gets no longer follows answers.
            engine.submit(survey, answers.toList())
            finish()
        }
    }

    /** A point's step in the card: its question screen by the point's kind, and the micro theme's submit. */
    private inner class PointStep(point: SurveyFentaRel, engine: DisplayEngine) : PointQuestionBase<SurveyFentaRel>(point, engine) {

        override fun createQuestion(): Fragment {
            val point = fentaRel
            val fragment: Fragment = when {
                point is SurveyNpsFentaRel -> MicroNpsFragment().apply {
                    theme = micro
                    answerSender = SurveyFragment.AnswerSender { onAnswered(listOf(it)) }
                }
                // The smiley scale is used only when the question's settings are smiley-scale
                // settings. listOfNotNull turns a null answer into an empty list, and the point
                // still advances.
                point is SurveyQuestionFentaRel && point.settings is FentaRelSmileyScaleSettings -> SmileyScaleFragment().apply {
                    colorScheme = micro
                    submitListener = pt.SubmitListener { onAnswered(listOfNotNull(it)) }
                }
                else -> SingleChoiceFragment().apply {
                    // Every other point is shown with the classic color scheme, and first() throws
                    // if the survey has none.
                    setColorScheme(survey.colorSchemes.filterIsInstance<ClassicColorScheme>().first())
                }
            }
            // Every question fragment receives its point under the SURVEY_POINT key.
            fragment.arguments = Bundle().apply { putParcelable("SURVEY_POINT", point) }
            return fragment
        }

        override fun createQuestionFragment(context: Context) = MicroSubmitFragment().apply {
            colorScheme = micro
            arguments = Bundle().apply {
                putString("submit", context.getString(R.string.button_next))
                putBoolean("hide_footer", displayEngine.shouldHideFooter())
                putSerializable("submit_validation_type", SubmitValidationType.HIDDEN)
            }
        }

        override fun createDisplayConfig() = QuestionDisplayConfig(false, true, true, true, true, false, false)
    }

    /**
     * isFinishing is false when the activity is destroyed for a configuration change, so rotation
     * does not close the survey. The isInitialized check covers the early finish in onCreate, and
     * the === check leaves alone any other survey the engine now holds.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Leaving before the last answer dismisses the survey.
        if (isFinishing && ::engine.isInitialized && engine.survey === survey) engine.close()
    }
}
