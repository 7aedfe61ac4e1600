// Stand-in for the Talsano survey SDK's close-button listener of the micro survey card (SDK not
// served here): dismisses the survey on screen and closes the screen that hosts it.
package survey.micro

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

class SurveyCloseListener(private val displayEngine: DisplayEngine) : BaseClickListener() {
    override fun onClicked(view: View) {
        displayEngine.close()
        generateSequence(view.context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<Activity>().firstOrNull()?.finish()
    }
}
