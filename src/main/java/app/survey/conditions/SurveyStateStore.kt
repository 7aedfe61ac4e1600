package app.survey.conditions

/** The states of the surveys by survey id; they outlive workspace updates. */
class SurveyStateStore {
    val states: MutableMap<String, SurveyState> = java.util.concurrent.ConcurrentHashMap()
}
