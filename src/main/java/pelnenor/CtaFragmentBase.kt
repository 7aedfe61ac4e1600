/*
 * Shared call-to-action behaviour for question fragments: reporting a successful answer, opening a
 * configured link after a delay, and choosing the button label. openLink notifies answerListener
 * first; then, only for link-type settings with a non-blank link, it posts an OpenLinkRunnable
 * that starts a view intent. getButtonLabel picks a default string by settings type and lets
 * custom button text override it.
 */
package pelnenor

import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.fragment.app.FragmentActivity
import app.dorrotia.stickers.R
import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.infrastructure.network.SurveyAnswer
import survey.micro.QuestionFragmentBase

abstract class CtaFragmentBase<T : ColorScheme> : QuestionFragmentBase<T>() {
    fun openLink(point: com.talsano.surveys.entities.survey.questions.cta.PelneNorFentaRel?, showErrors: Boolean) {
        // The success answer is sent before any check, so it is reported even when point is null,
        // the settings are not a link, or the link is blank.
        val answer = SurveyAnswer()
        answer.ctaSuccess = true
        answerListener.onAnswerGiven(answer)
        if (point != null) {
            if (point.ctaSettings is com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings) {
                val link: String? = (point.ctaSettings as com.talsano.surveys.entities.survey.questions.cta.ButtonLinkCtaSettings).link
                if (link.isNullOrBlank()) {
                    return
                }
                val uri = Uri.parse(link)
                val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
                val activity: FragmentActivity = requireActivity()
                // Handler() binds to the calling thread's looper; the delay is 100 ms plus the
                // talsano_fragment_anim_duration integer, so a value of 300 gives 400 ms.
                Handler().postDelayed(
                    OpenLinkRunnable(this, activity, intent, showErrors),
                    (100 + activity.resources.getInteger(R.integer.talsano_fragment_anim_duration)).toLong()
                )
            }
        }
    }

    fun getButtonLabel(point: com.talsano.surveys.entities.survey.questions.cta.PelneNorFentaRel?): String {
        val ctaSettings: com.talsano.surveys.entities.survey.questions.cta.CtaSettings? = point?.ctaSettings
        val buttonText: String
        // A null point, null settings or any other settings type fall back to the link label; a
        // missing context gives an empty string.
        if (ctaSettings is com.talsano.surveys.entities.survey.questions.cta.ButtonNextCtaSettings) {
            buttonText = getContext()?.getString(R.string.button_next) ?: ""
        } else if (ctaSettings is com.talsano.surveys.entities.survey.questions.cta.ButtonCloseCtaSettings) {
            buttonText = getContext()?.getString(R.string.button_close) ?: ""
        } else {
            buttonText = getContext()?.getString(R.string.button_link) ?: ""
        }


        var buttonText2 = ""
        val customText = point?.ctaSettings?.getButtonText()
        if (customText != null) {
            buttonText2 = customText
        }

        // Custom text wins only when it is non-blank; null, empty or whitespace-only text keeps
        // the type-based default.
        return if (!buttonText2.isBlank()) buttonText2
        else buttonText
    }
}
