package survey.micro

import android.view.View

class OnSubmitClickListener(private val submitFragment: MicroSubmitFragment) : SurveyClickListener() {
    override fun onClicked(v: View) {
        // Reads answerCallback through the fragment at click time rather than capturing it.
        this.submitFragment.answerCallback.submitAnswer(null)
    }
}
