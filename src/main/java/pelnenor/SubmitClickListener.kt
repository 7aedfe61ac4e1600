/*
 * Routes a submit click to the owning fragment's openLink for its point, with error toasts turned
 * off.
 */
package pelnenor

import android.view.View
import com.talsano.surveys.entities.survey.questions.cta.PelneNorFentaRel
import survey.ClickListenerBase

class SubmitClickListener(
    private val owner: MicroSubmitFragment,
    private val point: PelneNorFentaRel?,
) : ClickListenerBase() {

    override fun handleClick(v: View) {
        owner.openLink(point, false)
    }
}
