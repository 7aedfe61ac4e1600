package app.survey

import android.app.Application
import android.content.Context
import app.talsano.DebugLogger
import com.talsano.surveys.infrastructure.network.TalsanoApi

/**
 * The survey SDK instance of the process. App creates it once, wires the tracker and loads the
 * config, then sets [initialized]; calls into the SDK before that fail.
 */
class ContextHolder(context: Context) {

    val tracker = SessionTracker(context.applicationContext as Application)

    /** When the survey config was last requested, and its reload (see AnalyticsTracker.trackEvent). */
    val config = SurveyConfig()

    /** The loaded surveys' triggers; each tracked event updates their event conditions. */
    val triggers: MutableList<SurveyEventTrigger> = mutableListOf()

    /** Loads the surveys of the workspace from the survey backend (App starts it). */
    internal val configLoader = ConfigLoader(TalsanoApi(), SurveyRepository(), DebugLogger(false))

    companion object {
        @JvmStatic
        @Volatile
        var instance: ContextHolder? = null

        @JvmStatic
        @Volatile
        var initialized = false
    }
}
