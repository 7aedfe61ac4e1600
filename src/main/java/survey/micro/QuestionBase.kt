package survey.micro

import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

/**
 * A question screen that answers on the host's submit button: the host sets its colours before
 * its view is made, and on submit takes its answers once it is valid.
 */
abstract class QuestionBase<T : ColorScheme> : Fragment() {
    abstract fun setColorScheme(scheme: ColorScheme)

    /** False (after telling the user why) while the question has no acceptable answer. */
    abstract fun isValid(): Boolean

    abstract fun getAnswers(): List<SurveyAnswer>
}
