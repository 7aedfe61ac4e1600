/*
 * Handles a loaded config response: it logs the survey count, starts saving the surveys on IO and,
 * when the response says installing, also starts the installed request.
 */
package app.survey

import app.talsano.DebugLogger
import com.talsano.surveys.infrastructure.network.ConfigResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SurveysLoadedCoroutine(
    private val response: ConfigResponse,
    private val configLoader: ConfigLoader
) {
    suspend fun run() {
        val surveys = try {
            response.surveys
        } catch (e: Exception) {
            (configLoader.logger as DebugLogger).logException(e)
            // If reading the surveys throws, the exception is logged and nothing is launched.
            return
        }
        try {
            (configLoader.logger as DebugLogger).log("Loaded ${surveys.size} surveys from api.")
            // Each launch uses a new scope on the IO dispatcher, so run returns without waiting
            // for either job.
            CoroutineScope(configLoader.ioDispatcher).launch {
                SurveyLoadCoroutine(configLoader, surveys).run()
            }
            if (response.installing) {
                (configLoader.logger as DebugLogger).log("Need to send installed request to api.")
                CoroutineScope(configLoader.ioDispatcher).launch {
                    InstalledRequestCoroutine(configLoader).run()
                }
            }
        } catch (e: Exception) {
            (configLoader.logger as DebugLogger).logException(e)
        }
    }
}
