/*
 * Saves the surveys a config load brought through the config loader's persistence manager, then
 * logs how many it saved.
 */
package app.survey

import app.talsano.DebugLogger
import com.talsano.surveys.entities.survey.Survey

/** Keeps the surveys of a config load. */
internal class SurveyLoadCoroutine(
    private val configLoader: ConfigLoader,
    private val surveys: List<Survey>,
) {
    fun run() {
        // The save runs before the log line, so the logged count is of surveys already handed
        // over.
        configLoader.persistenceManager.saveSurveys(surveys)
        (configLoader.logger as DebugLogger).log("Saved ${surveys.size} surveys.")
    }
}
