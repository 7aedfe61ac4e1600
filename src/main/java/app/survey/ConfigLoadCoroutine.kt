/*
 * Fetches the config from the API, then hands the response to SurveysLoadedCoroutine on the
 * loader's main context; an exception from either step is logged, not rethrown.
 */
package app.survey

import app.talsano.DebugLogger
import kotlinx.coroutines.withContext

internal class ConfigLoadCoroutine(
    private val configLoader: ConfigLoader
) {
    suspend fun run() {
        try {
            val response = configLoader.talsanoApi.loadConfig()
            withContext(configLoader.mainContext) {
                SurveysLoadedCoroutine(response, configLoader).run()
            }
        } catch (e: Exception) {
            (configLoader.logger as DebugLogger).logException(e)
        }
    }
}
