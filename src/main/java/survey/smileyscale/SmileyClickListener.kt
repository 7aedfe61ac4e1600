/*
 * A click on a smiley looks up the answer stored under that smiley's label and submits it through
 * the fragment's submit listener.
 */
package survey.smileyscale

import android.view.View
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer
import survey.micro.BaseClickListener
import pt.PointAnswerUtils

/* Submits the answer that belongs to the clicked smiley's label. */
class SmileyClickListener(
    val answers: Map<String, QuestionPointAnswer>,
    val label: String,
    val fragment: SmileyScaleFragment
) : BaseClickListener() {

    override fun onClicked(view: View) {
        // The !! throws NullPointerException when no answer has this label.
        val answer = answers[label]!!
        PointAnswerUtils.submitAnswer(answer, fragment.submitListener)
    }
}
