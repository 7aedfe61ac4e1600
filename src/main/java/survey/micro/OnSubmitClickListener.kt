/*
 * On each click, submits through the submit fragment's answerCallback, passing null.
 */
package survey.micro

import android.view.View

class OnSubmitClickListener(private val submitFragment: MicroSubmitFragment) : BaseClickListener() {
    override fun onClicked(v: View) {
        this.submitFragment.answerCallback.submitAnswer(null)
    }
}
