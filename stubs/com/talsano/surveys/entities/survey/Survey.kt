// Stand-in for the survey SDK's survey entity (the SDK is not served here): the members the app's
// survey code reads: its question points in order (SurveyQuestionFentaRel, SurveyNpsFentaRel), the
// tracked events that show it, and its colour schemes (one per theme kind).
package com.talsano.surveys.entities.survey

import android.os.Parcelable
import com.talsano.surveys.entities.survey.theme.ColorScheme

class Survey(
    val id: String,
    val settings: SurveySettings?,
    val points: List<Parcelable> = emptyList(),
    val events: Set<String> = emptySet(),
    val colorSchemes: List<ColorScheme> = emptyList()
)

class SurveySettings(val recurring: Boolean)
