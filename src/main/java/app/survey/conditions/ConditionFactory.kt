package app.survey.conditions

import app.survey.EventCondition
import app.survey.SurveyEventTrigger
import com.talsano.surveys.entities.survey.Survey

/**
 * Makes a survey's conditions and registers its trigger with the SDK's trigger list, which the
 * analytics tracker walks (under the list's lock) for each tracked event.
 */
class ConditionFactory(private val registry: MutableList<SurveyEventTrigger>) {

    /** One event condition over the tracked events the survey is shown on; none without events. */
    fun create(survey: Survey): List<EventCondition> =
        if (survey.events.isEmpty()) emptyList() else listOf(EventCondition(survey.events))

    /** Adds the trigger and drops the ones whose conditions were all disposed. */
    fun register(trigger: SurveyEventTrigger) {
        synchronized(registry) {
            registry.removeAll { old -> old.conditions.all { it is EventCondition && it.disposed } }
            registry.add(trigger)
        }
    }
}
