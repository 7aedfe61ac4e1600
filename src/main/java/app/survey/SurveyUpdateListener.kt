package app.survey

import app.talsano.Observable
import com.talsano.surveys.entities.survey.Workspace

/** Hands each saved workspace to the manager, which replaces its survey triggers. */
class SurveyUpdateListener(private val manager: SurveyManager) : Observable.Observer<Workspace> {
    override fun onChanged(value: Workspace) {
        manager.updateSurveys(value)
    }
}
