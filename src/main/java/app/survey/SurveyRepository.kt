package app.survey

import app.talsano.Observable
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace
import java.util.Date

/** The surveys the last config load brought, and when each survey was seen. */
class SurveyRepository {
    @Volatile
    var surveys: List<Survey> = emptyList()
        private set

    /** Each save hands the new workspace to its observers (SurveyManager). */
    val workspaceObservable = Observable<Workspace>()

    fun saveSurveys(loaded: List<Survey>) {
        surveys = loaded
        workspaceObservable.notifyObservers(Workspace(loaded))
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

    /** Whether the survey was seen and does not recur, so it is not shown again. */
    fun isSeenForGood(surveyId: String): Boolean = synchronized(seen) { seen[surveyId]?.second == false }
}
