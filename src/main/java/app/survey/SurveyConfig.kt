package app.survey

import kotlinx.coroutines.Dispatchers
import java.util.Date

/**
 * The survey config's freshness as the analytics tracker sees it: [lastUpdatedAt] is when the
 * config was last (re)requested; once it is more than 10 minutes old a tracked event launches
 * [reload] on [dispatcher] and calls [touch] right away, so the following events do not launch
 * the reload again while it runs.
 */
class SurveyConfig {

    @Volatile
    var lastUpdatedAt: Date = Date(0)

    val dispatcher = Dispatchers.IO

    /** The SDK's config load (set where the SDK starts its loader); null loads nothing. */
    @Volatile
    var loader: (suspend () -> Unit)? = null

    suspend fun reload() {
        loader?.invoke()
    }

    fun touch() {
        lastUpdatedAt = Date()
    }
}
