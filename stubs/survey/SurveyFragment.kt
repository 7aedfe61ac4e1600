// Stand-in for the Talsano survey SDK's question-screen fragment base (SDK not served here).
// The survey host sets theme and answerSender before the view is created; once the view
// exists the screen binds its views, takes the theme, then fills itself (bindViews,
// applyColorScheme, initView).
package survey

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer

abstract class SurveyFragment : Fragment() {

    fun interface AnswerSender {
        fun send(answer: SurveyAnswer)
    }

    lateinit var theme: ColorScheme
    lateinit var answerSender: AnswerSender

    protected abstract fun bindViews(view: View)

    protected abstract fun applyColorScheme(colorScheme: ColorScheme)

    protected abstract fun initView(savedInstanceState: Bundle?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        applyColorScheme(theme)
        initView(savedInstanceState)
    }
}
