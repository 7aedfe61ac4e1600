/*
 * On a footer click, opens a fixed branding page with the survey id appended as the utm_term query
 * value, using a view intent. The URL must match a URL pattern first. A missing activity, survey
 * or id, a non-matching URL or an exception from startActivity ends the click with nothing opened.
 */
package survey.micro

import android.content.Intent
import android.net.Uri
import android.view.View
import java.util.regex.Pattern

class PoweredByClickListener(private val surveyFragment: MicroFentaRelFragment) : BaseClickListener() {
    override fun onClicked(view: View?) {
        val fentaRelFragment = surveyFragment.pointQuestion()
        val activity = surveyFragment.activity ?: return
        val survey = fentaRelFragment.displayEngine.survey ?: return
        val surveyId = survey.id ?: return
        val url = "$BASE_URL$MEDIUM$surveyId"
        val pattern = Pattern.compile(URL_REGEX)
        // The id is appended unencoded, so an id containing a space or any other character outside
        // the pattern's path set fails the match.
        if (pattern.matcher(url).matches()) {
            val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                activity.startActivity(urlIntent)
            } catch (e: Exception) {
                return
            }
        }
    }

    companion object {
        const val BASE_URL = "https://talsano.com/?utm_source=Survey+branding&utm_medium=MobileSurvey&utm_content=respondent.talsano.com"
        const val MEDIUM = "&utm_term="
        const val URL_REGEX = "https?://(www\\.)?[-a-zA-Z0-9@:%._+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_+.~#?&/=]*)"
    }
}
