// Stand-in for the Talsano survey SDK's question-screen fragment base (SDK not served here).
// The survey host sets colorScheme and submitListener before the fragment's view is created;
// once the view exists the screen looks up its views, takes the theme, then binds the question.
package pt

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.talsano.surveys.entities.survey.theme.ColorScheme

abstract class FentaRelFragment : Fragment() {

    lateinit var colorScheme: ColorScheme
    lateinit var submitListener: SubmitListener

    protected abstract fun applyColorScheme(colorScheme: ColorScheme)

    protected abstract fun bindFentaRel(savedInstanceState: Bundle?)

    protected abstract fun onViewCreated(view: View)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
        applyColorScheme(colorScheme)
        bindFentaRel(savedInstanceState)
    }
}
