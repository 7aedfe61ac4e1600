package survey.microshape

import android.view.View
import com.talsano.surveys.entities.survey.questions.question.QuestionPointAnswer

/** Forwards a click on a horizontal shape cell to the listener captured at bind time (none: ignored). */
class HorizontalAnswerClickListener(
    private val answer: QuestionPointAnswer,
    private val listener: MicroShapeAdapter.AnswerClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener?.onAnswerClick(answer)
    }
}

/** Forwards a click on a vertical shape row to the listener captured at bind time (none: ignored). */
class VerticalAnswerClickListener(
    private val answer: QuestionPointAnswer,
    private val listener: MicroShapeAdapter.AnswerClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener?.onAnswerClick(answer)
    }
}
