package app.survey.conditions

import app.survey.SurveyEventTrigger
import app.survey.SurveyManager
import app.talsano.SurveyLogger
import com.talsano.surveys.entities.survey.Survey

/** A survey of the workspace with its conditions; when they are all met the manager shows it. */
class SurveyTrigger(
    manager: SurveyManager,
    val survey: Survey,
    factory: ConditionFactory,
    logger: SurveyLogger,
    val state: SurveyState
) {
    val conditions = factory.create(survey)

    init {
        factory.register(SurveyEventTrigger(conditions) { manager.onConditionsMet(survey, state) })
        logger.log("Survey ${survey.id} waits for ${survey.events}.")
    }
}
