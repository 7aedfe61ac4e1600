// Stand-in for the survey SDK's survey entity (the SDK is not served here): the members the app's
// survey code reads: its question points in order (SurveyQuestionFentaRel, SurveyNpsFentaRel), the
// tracked events that show it, its colour schemes (one per theme kind), the card header's
// personalization and whether the card shows a progress bar and its "powered by" footer.
package com.talsano.surveys.entities.survey

import android.os.Parcelable
import com.talsano.surveys.entities.survey.theme.ColorScheme

class Survey(
    val id: String,
    val settings: SurveySettings?,
    val points: List<Parcelable> = emptyList(),
    val events: Set<String> = emptySet(),
    val colorSchemes: List<ColorScheme> = emptyList(),
    val themeSettings: ThemeSettings? = null
) {
    /** The points answered in the survey's display so far (the host counts them). */
    var answeredCount = 0
}

class SurveySettings(val recurring: Boolean, val showProgressBar: Boolean = false, val hideFooter: Boolean = false)

/** The personalization of the micro card's header (avatar or company logo, short message). */
class ThemeSettings(val personalization: Boolean, val avatarImage: String?, val shortTextMessage: String?, val companyLogo: String?)
