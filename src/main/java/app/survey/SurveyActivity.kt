package app.survey

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dorrotia.stickers.R
import app.survey.ui.SingleChoiceFragment
import app.survey2.MicroNpsFragment
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.questions.nps.SurveyNpsFentaRel
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.SurveyFragment
import survey.micro.DisplayEngine
import survey.micro.QuestionBase
import survey.smileyscale.SmileyScaleFragment

/**
 * The survey host: shows the displayed survey's questions one after another (the question screen
 * by the point's kind), collects their answers and hands them to the display engine after the last
 * one. Closing it dismisses the survey.
 */
class SurveyActivity : FragmentActivity() {

    private lateinit var engine: DisplayEngine
    private lateinit var survey: Survey
    private val answers = mutableListOf<SurveyAnswer>()
    private var index = 0
    private var question: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fragments are not restored: their survey is gone with the process.
        super.onCreate(null)
        val engine = ContextHolder.instance?.displayEngine
        val survey = engine?.survey
        if (engine == null || survey == null || survey.points.isEmpty()) {
            finish()
            return
        }
        this.engine = engine
        this.survey = survey
        setContentView(R.layout.activity_survey)
        findViewById<View>(R.id.survey_close).setOnClickListener { finish() }
        findViewById<View>(R.id.survey_submit).setOnClickListener {
            val current = question as? QuestionBase<*> ?: return@setOnClickListener
            if (current.isValid()) onAnswered(current.getAnswers())
        }
        showPoint()
    }

    private fun showPoint() {
        val point = survey.points[index]
        val micro = survey.colorSchemes.filterIsInstance<MicroColorScheme>().first()
        val fragment: Fragment = when {
            point is SurveyNpsFentaRel -> MicroNpsFragment().apply {
                theme = micro
                answerSender = SurveyFragment.AnswerSender { onAnswered(listOf(it)) }
            }
            point is SurveyQuestionFentaRel && point.settings is FentaRelSmileyScaleSettings -> SmileyScaleFragment().apply {
                colorScheme = micro
                submitListener = pt.SubmitListener { onAnswered(listOfNotNull(it)) }
            }
            else -> SingleChoiceFragment().apply {
                setColorScheme(survey.colorSchemes.filterIsInstance<ClassicColorScheme>().first())
            }
        }
        fragment.arguments = Bundle().apply { putParcelable("SURVEY_POINT", point as Parcelable) }
        findViewById<TextView>(R.id.survey_title).text = when (point) {
            is SurveyNpsFentaRel -> point.title
            is SurveyQuestionFentaRel -> point.title
            else -> ""
        }
        // Only the questions that answer on submit (QuestionBase) need the button.
        findViewById<Button>(R.id.survey_submit).visibility = if (fragment is QuestionBase<*>) View.VISIBLE else View.GONE
        question = fragment
        supportFragmentManager.beginTransaction().replace(R.id.survey_question, fragment).commitNow()
    }

    private fun onAnswered(given: List<SurveyAnswer>) {
        answers += given
        index++
        if (index < survey.points.size) {
            showPoint()
        } else {
            engine.submit(survey, answers.toList())
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaving before the last answer dismisses the survey.
        if (isFinishing && ::engine.isInitialized && engine.survey === survey) engine.close()
    }
}
