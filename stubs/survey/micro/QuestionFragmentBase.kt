// Stand-in for the Talsano survey SDK's submit-fragment base (SDK not served here). The point step
// sets colorScheme, answerCallback and whether its submit shows before the view is created; once
// the view exists the fragment binds its views, takes the theme, fills itself, then shows or hides
// its submit (bindViews, applyColorScheme, initViews, updateSubmitVisibility).
package survey.micro

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme
import pt.SubmitListener

abstract class QuestionFragmentBase<T : ColorScheme> : Fragment() {

    lateinit var colorScheme: ColorScheme

    /** Gets null from the submit button: the point step then takes the question's answers. */
    lateinit var answerCallback: SubmitListener

    var submitVisible = true

    abstract fun applyColorScheme(scheme: T)

    abstract fun initViews(savedInstanceState: Bundle?)

    abstract fun bindViews(view: View)

    abstract fun updateSubmitVisibility(visible: Boolean)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        @Suppress("UNCHECKED_CAST")
        applyColorScheme(colorScheme as T)
        initViews(savedInstanceState)
        updateSubmitVisibility(submitVisible)
    }
}
