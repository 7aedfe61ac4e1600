/*
 * Records that a survey was seen: it notifies the repository, then saves the seen date along with
 * the survey's recurring flag.
 */
package app.survey

import app.talsano.DebugLogger
import com.talsano.surveys.entities.survey.Survey
import java.util.Date

internal class SurveySeenCoroutine(
    private val manager: AnswersManager,
    private val survey: Survey,
    private val seenDate: Date
) {
    /**
     * Runs synchronously; any failure is logged wrapped in an IllegalStateException and never
     * reaches the caller.
     */
    fun run() {
        try {
            manager.persistenceManager.onSurveySeen(survey.id)
            // A missing settings object or a null recurring value counts as not recurring.
            val isRecurring = survey.settings?.recurring == true
            manager.persistenceManager.saveSurveySeen(survey.id, seenDate, isRecurring)
            (manager.logger as DebugLogger).log("`Seen` status of survey ${survey.id} has been saved.")
        } catch (e: Exception) {
            (manager.logger as DebugLogger).logException(
                IllegalStateException("Could not save the `seen` status of the survey", e)
            )
        }
    }
}
