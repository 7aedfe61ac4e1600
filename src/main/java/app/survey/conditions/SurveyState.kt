package app.survey.conditions

/** What the SDK keeps of a survey across workspace updates: whether it is on screen now. */
class SurveyState {
    @Volatile
    var displayed = false
}
