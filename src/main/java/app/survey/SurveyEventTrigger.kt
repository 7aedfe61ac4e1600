package app.survey

/** A survey condition met while the last tracked event is one of [events]. */
class EventCondition(val events: Set<String>) {
    /** Set when the survey's trigger is replaced; a disposed condition is never met again. */
    @Volatile
    var disposed = false
        private set

    @Volatile
    var matched = false
        set(value) {
            field = value && !disposed
        }

    fun dispose() {
        disposed = true
        matched = false
    }
}

/**
 * A survey's trigger: the analytics tracker updates its [conditions] for each event and then calls
 * [evaluate], which shows the survey through [onMet] when every event condition holds.
 */
class SurveyEventTrigger(val conditions: List<Any>, private val onMet: () -> Unit) {
    fun evaluate() {
        val eventConditions = conditions.filterIsInstance<EventCondition>()
        if (eventConditions.isNotEmpty() && eventConditions.all { it.matched }) onMet()
    }
}
