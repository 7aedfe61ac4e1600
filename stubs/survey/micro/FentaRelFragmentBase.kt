// Stand-in for the Talsano survey SDK's point-card fragment base (SDK not served here): the host
// gives it the point step and the survey's colour scheme before its view is created; once the view
// exists the card renders the point (renderFentaRel), which puts in the step's question and submit.
package survey.micro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class FentaRelFragmentBase : Fragment() {

    lateinit var question: PointQuestionBase<*>
    lateinit var colorScheme: ColorScheme

    fun pointQuestion(): PointQuestionBase<*> = question

    abstract fun renderFentaRel(view: View, displayEngine: DisplayEngine, displayConfiguration: QuestionDisplayConfig, colorScheme: ColorScheme)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        renderFentaRel(view, question.displayEngine, question.createDisplayConfig(), colorScheme)
    }
}
