package app.survey

import android.app.Application
import android.content.Context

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

    companion object {
        @JvmStatic
        @Volatile
        var instance: ContextHolder? = null

        @JvmStatic
        @Volatile
        var initialized = false
    }
}
