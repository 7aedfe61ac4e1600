package app.survey

import android.app.Application
import android.content.Context
import app.survey.conditions.ConditionFactory
import app.survey.conditions.SurveyStateStore
import app.storage.SurveyStorage
import app.talsano.AnswerDiff
import app.talsano.DebugLogger
import com.talsano.surveys.infrastructure.network.TalsanoApi
import survey.micro.DisplayEngine

/**
 * The survey SDK instance of the process. App creates it once, wires the tracker and loads the
 * config, then sets [initialized]; calls into the SDK before that fail. App's start names it
 * through SurveyManager (SurveyManager(context), SurveyManager.instance), the triggers' manager it holds.
 */
class ContextHolder(context: Context) {

    val tracker = SessionTracker(context.applicationContext as Application)

    /** When the survey config was last requested, and its reload (see AnalyticsTracker.trackEvent). */
    val config = SurveyConfig()

    /** The loaded surveys' triggers; each tracked event updates their event conditions. */
    val triggers: MutableList<SurveyEventTrigger> = mutableListOf()

    /** Loads the surveys of the workspace from the survey backend (App starts it). */
    internal val configLoader = ConfigLoader(TalsanoApi(), SurveyRepository(context.applicationContext), DebugLogger(false))

    internal val answersManager = AnswersManager(configLoader.persistenceManager, configLoader.logger, AnswerDiff())

    /** The SDK's stored user traits (TalsanoInitCoroutine writes them). */
    val storage = SurveyStorage(context.applicationContext)

    /** The user traits sent with the answers. */
    val traitsManager = TraitsManager(storage.loadTraits())

    /** Shows the surveys whose triggers fire and sends their answers. */
    val displayEngine = DisplayEngine(tracker, answersManager, configLoader.talsanoApi, traitsManager)

    /** Turns each loaded workspace into the triggers above. */
    val surveyManager = SurveyManager(
        configLoader.persistenceManager, displayEngine, configLoader.logger,
        ConditionFactory(triggers), config, SurveyStateStore()
    )

    init {
        config.loader = { ConfigLoadCoroutine(configLoader).run() }
    }

    companion object {
        @JvmStatic
        @Volatile
        var instance: ContextHolder? = null

        @JvmStatic
        @Volatile
        var initialized = false
    }
}
