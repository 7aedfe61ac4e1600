/*
 * Bundles the repository, logger and diff provider with the IO dispatcher, for coroutines such as
 * the seen-status saver.
 */
package app.survey

import app.talsano.AnswerDiff
import app.talsano.SurveyLogger
import kotlinx.coroutines.Dispatchers

internal class AnswersManager(
    val persistenceManager: SurveyRepository,
    val logger: SurveyLogger,
    val traitsDifferencesProvider: AnswerDiff,
) {
    val ioDispatcher = Dispatchers.IO
}
