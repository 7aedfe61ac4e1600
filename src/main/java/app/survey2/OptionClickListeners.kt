package app.survey2

import android.view.View
import com.talsano.surveys.entities.models.TalsanoNpsAnswerOption

/** Forwards a click on a horizontal NPS cell to the listener captured at bind time (none: ignored). */
class HorizontalOptionClickListener(
    private val option: TalsanoNpsAnswerOption,
    private val listener: SurveyNpsAdapter.AnswerClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener?.onOptionClick(option)
    }
}

/** Forwards a click on a vertical NPS row to the listener captured at bind time (none: ignored). */
class VerticalOptionClickListener(
    private val option: TalsanoNpsAnswerOption,
    private val listener: SurveyNpsAdapter.AnswerClickListener?
) : View.OnClickListener {
    override fun onClick(view: View) {
        listener?.onOptionClick(option)
    }
}
