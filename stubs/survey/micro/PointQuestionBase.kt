// Stand-in for the Talsano survey SDK's point step (SDK not served here): for one point of the
// survey it makes the question screen and the submit fragment (a subclass picks them: createQuestion, createQuestionFragment) and puts them
// into the survey card. A question that answers on submit (QuestionBase) is asked for its answers
// when the submit fragment reports a click, and only once it is valid; the answers go to onAnswered.
package survey.micro

import android.content.Context
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.SurveyFentaRel
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import pt.SubmitListener

abstract class PointQuestionBase<T : SurveyFentaRel>(val fentaRel: T, val displayEngine: DisplayEngine) {

    lateinit var onAnswered: (List<SurveyAnswer>) -> Unit

    private var question: Fragment? = null

    abstract fun createQuestion(): Fragment

    abstract fun createQuestionFragment(context: Context): QuestionFragmentBase<*>

    abstract fun createDisplayConfig(): QuestionDisplayConfig

    fun attachContentFragment(host: Fragment, containerId: Int) {
        val fragment = createQuestion()
        question = fragment
        host.childFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
    }

    fun attachSubmitFragment(host: Fragment, containerId: Int) {
        val fragment = createQuestionFragment(host.requireContext())
        // Only a question that answers on submit needs the button.
        fragment.submitVisible = question is QuestionBase<*>
        fragment.answerCallback = SubmitListener { answer ->
            if (answer != null) {
                onAnswered(listOf(answer))
            } else {
                val current = question as? QuestionBase<*>
                if (current != null && current.isValid()) onAnswered(current.getAnswers())
            }
        }
        host.childFragmentManager.beginTransaction().replace(containerId, fragment).commitNow()
    }
}
