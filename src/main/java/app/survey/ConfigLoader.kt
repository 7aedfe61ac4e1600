/*
 * Shared dependencies for loading config: the API, repository and logger, plus IO for background
 * work and Main as the context where loaded responses are handled.
 */
package app.survey

import app.talsano.SurveyLogger
import com.talsano.surveys.infrastructure.network.TalsanoApi
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

internal class ConfigLoader(
    val talsanoApi: TalsanoApi,
    val persistenceManager: SurveyRepository,
    val logger: SurveyLogger,
) {
    val ioDispatcher = Dispatchers.IO
    val mainContext: CoroutineContext = Dispatchers.Main
}
