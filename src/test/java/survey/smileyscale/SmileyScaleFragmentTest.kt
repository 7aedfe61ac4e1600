/*
 * Shows SmileyScaleFragment inside a Robolectric FragmentActivity with a question built from the
 * given labels, then checks the texts, which faces are visible and what a tap submits. The show
 * helper gives the answers ids from 100 upward in label order, passes the question as the
 * SURVEY_POINT argument, and records each answer the submit listener gets into submitted. With
 * five labels the happy face maps to the fourth id, 103; with three labels both extreme faces are
 * hidden and the unhappy face maps to the first id, 100.
 */
package survey.smileyscale

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import com.talsano.surveys.entities.survey.questions.question.SurveyQuestionFentaRel
import com.talsano.surveys.entities.survey.questions.question.smileyScale.FentaRelSmileyScaleSettings
import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmileyScaleFragmentTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private val submitted = mutableListOf<SurveyAnswer?>()

    private fun show(labels: List<String>): SmileyScaleFragment {
        val point = SurveyQuestionFentaRel(
            7L,
            labels.mapIndexed { i, label -> QuestionPointAnswer(100L + i, label) },
            FentaRelSmileyScaleSettings("Bad", "Great")
        )
        val fragment = SmileyScaleFragment().apply {
            arguments = Bundle().apply { putParcelable("SURVEY_POINT", point) }
            // The third colour is the one the first test expects on the left description text.
            colorScheme = MicroColorScheme(0xFFFFFFFF.toInt(), 0xFF000000.toInt(), 0xFF336699.toInt(), 0xFFFF0000.toInt())
            // Appends each submitted answer, null included, so a test can count submits.
            submitListener = pt.SubmitListener { submitted += it }
        }
        // setup() takes the activity to resumed, so the fragment can be attached and its view
        // created at once.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow runs the transaction synchronously, so requireView() works as soon as show
        // returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun showsTheQuestionAndSubmitsTheClickedSmiley() {
        val fragment = show(listOf("Extremely unsatisfied", "Unsatisfied", "Neutral", "Happy", "Extremely happy"))
        val root = fragment.requireView()

        assertEquals("Bad", root.findViewById<TextView>(R.id.fragment_micro_smiley_scale_left_text).text.toString())
        assertEquals("Great", root.findViewById<TextView>(R.id.fragment_micro_smiley_scale_right_text).text.toString())
        assertEquals(0xFF336699.toInt(), fragment.leftDescriptionTextView.currentTextColor)

        root.findViewById<View>(R.id.fragment_micro_smiley_scale_happy).performClick()

        // One click must submit exactly once.
        assertEquals(1, submitted.size)
        // Happy is the fourth of five answers: 100 + 3 = 103.
        assertEquals(103L, submitted[0]!!.questionAnswerId)
    }

    @Test
    fun threeAnswersHideTheExtremeSmileys() {
        val fragment = show(listOf("Unsatisfied", "Neutral", "Happy"))

        assertEquals(View.GONE, fragment.extremelyUnhappyImageView.visibility)
        assertEquals(View.GONE, fragment.extremelyHappyImageView.visibility)
        // Only the middle faces stay shown; the neutral one is checked as visible.
        assertEquals(View.VISIBLE, fragment.neutralImageView.visibility)
        fragment.unhappyImageView.performClick()
        // With the extreme faces gone, unhappy is the first of three answers, so its id is 100.
        assertEquals(100L, submitted.single()!!.questionAnswerId)
    }
}
