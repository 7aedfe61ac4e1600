package app.survey

import com.talsano.surveys.entities.survey.Survey
import java.util.Date

/** The surveys the last config load brought, and when each survey was seen. */
class SurveyRepository {
    @Volatile
    var surveys: List<Survey> = emptyList()
        private set

    fun saveSurveys(loaded: List<Survey>) {
        surveys = loaded
    }

    private val seen = mutableMapOf<String, Pair<Date, Boolean>>()
    private val seenIds = mutableSetOf<String>()

    /** Marks the survey as shown in this session. */
    fun onSurveySeen(surveyId: String) {
        synchronized(seenIds) { seenIds += surveyId }
    }

    /** Keeps when the survey was seen and whether it recurs. */
    fun saveSurveySeen(surveyId: String, date: Date, recurring: Boolean) {
        synchronized(seen) { seen[surveyId] = date to recurring }
    }
}
