package app.survey

import android.content.Context
import app.survey.conditions.ConditionFactory
import app.survey.conditions.SurveyState
import app.survey.conditions.SurveyStateStore
import app.survey.conditions.SurveyTrigger
import app.talsano.SurveyLogger
import com.talsano.surveys.entities.survey.Survey
import com.talsano.surveys.entities.survey.Workspace
import survey.micro.DisplayEngine
import java.util.Collections

class SurveyManager(
    private val persistenceManager: SurveyRepository,
    private val dataProvider: DisplayEngine,
    private val logger: SurveyLogger,
    private val handlerFactory: ConditionFactory,
    private val cache: SurveyConfig,
    private val answerStore: SurveyStateStore
) {
    private var started = false

    private val surveyHandlers: MutableList<SurveyTrigger>

    init {
        surveyHandlers = Collections.synchronizedList(mutableListOf())
        // Changes to the repository's workspace are delivered to this manager through
        // SurveyUpdateListener.
        persistenceManager.workspaceObservable.addObserver(SurveyUpdateListener(this))
    }

    fun updateSurveys(workspace: Workspace) {
        // Every condition of the old handlers is disposed before the list is cleared, so none
        // stays active after the workspace is replaced.
        val iterator = surveyHandlers.iterator()
        while (iterator.hasNext()) {
            val handler = iterator.next()
            val inner = handler.conditions.iterator()
            while (inner.hasNext()) {
                inner.next().dispose()
            }
        }
        surveyHandlers.clear()

        // An empty workspace leaves no handlers. Triggers are added in workspace order.
        for (survey in workspace.surveys) {
            val id = survey.id
            // Reuse the stored state of the survey, creating it on first use
            val states = answerStore.states
            // States are keyed by survey id and outlive updates, so a survey that keeps its id
            // keeps its state.
            var state = states[id]
            if (state == null) {
                state = SurveyState()
                states[id] = state
            }

            val trigger = SurveyTrigger(
                this, survey,
                handlerFactory,
                logger,
                state
            )

            surveyHandlers.add(trigger)
        }
    }

    /**
     * A survey whose conditions are met is shown unless it is on screen already or was seen and
     * does not recur.
     */
    fun onConditionsMet(survey: Survey, state: SurveyState) {
        if (state.displayed || persistenceManager.isSeenForGood(survey.id)) return
        state.displayed = true
        dataProvider.display(survey, state)
    }

    companion object {
        /** The survey SDK of the process, which holds the one manager (App creates it once), and whether its start is done. */
        @JvmStatic
        var instance by ContextHolder.Companion::instance

        @JvmStatic
        var initialized by ContextHolder.Companion::initialized

        /** App's start: the survey SDK of the process, which builds and holds its one manager. */
        operator fun invoke(context: Context) = ContextHolder(context)
    }
}
