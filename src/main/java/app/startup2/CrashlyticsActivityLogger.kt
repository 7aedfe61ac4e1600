/*
 * Adds a Crashlytics log line with the activity's class name for each activity creation, through
 * an ActivityLifecycleDispatcher registered once at construction.
 */
package app.startup2

import android.app.Application
import app.common.utils.ActivityLifecycleDispatcher
import analytics.CrashlyticsService

class CrashlyticsActivityLogger(
    application: Application,
    private val crashlyticsService: CrashlyticsService
) {
    init {
        application.registerActivityLifecycleCallbacks(ActivityLifecycleDispatcher(activityCreated = { activity, _ ->
            crashlyticsService.log(activity.javaClass.name)
        }))
    }

}
