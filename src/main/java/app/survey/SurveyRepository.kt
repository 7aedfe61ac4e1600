package app.survey

import android.content.Context
import app.talsano.Observable
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace
import java.util.Date

/**
 * The surveys the last config load brought, and when each survey was seen (kept in the SDK's
 * preferences, so a survey seen once stays seen after the app restarts).
 */
class SurveyRepository(context: Context) {
    private val preferences = context.getSharedPreferences("talsano_surveys", Context.MODE_PRIVATE)

    @Volatile
    var surveys: List<Survey> = emptyList()
        private set

    /** Each save hands the new workspace to its observers (SurveyManager). */
    val workspaceObservable = Observable<Workspace>()

    fun saveSurveys(loaded: List<Survey>) {
        surveys = loaded
        workspaceObservable.notifyObservers(Workspace(loaded))
    }

    private val seenIds = mutableSetOf<String>()

    /** Marks the survey as shown in this session. */
    fun onSurveySeen(surveyId: String) {
        synchronized(seenIds) { seenIds += surveyId }
    }

    /** Keeps when the survey was seen and whether it recurs. */
    fun saveSurveySeen(surveyId: String, date: Date, recurring: Boolean) {
        preferences.edit().putLong("seenAt.$surveyId", date.time).putBoolean("recurring.$surveyId", recurring).apply()
    }

    /** Whether the survey was seen and does not recur, so it is not shown again. */
    fun isSeenForGood(surveyId: String): Boolean =
        preferences.contains("seenAt.$surveyId") && !preferences.getBoolean("recurring.$surveyId", true)
}
