/*
 * Checks at startup that the app's main screen classes can be linked. A lifecycle callback runs on
 * each activity creation until MainActivity loads, then unregisters itself. On a LinkageError it
 * replaces the task with BuildIssueActivity, finishes the current activity and records the error
 * in Crashlytics.
 */
package app.startup2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.common.utils.ActivityCallbacksAdapter
import app.dorrotia.stickers.app.ui.screen.BuildIssueActivity
import analytics.CrashlyticsService

class BuildIssueGuard(
    private val application: Application,
    private val crashlyticsService: CrashlyticsService
) {

   init {
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val packageName = activity.packageName
                // Only activities under the app's own package prefix are checked,
                // case-sensitively.
                if (packageName.startsWith("app.dorrotia.stickers", false)) {
                    // Skipping BuildIssueActivity keeps the error screen from failing the check
                    // and relaunching itself.
                    if (activity !is BuildIssueActivity) {
                        try {
                            // Links the main screen's classes; a broken install (a missing split)
                            // fails here with NoClassDefFoundError.
                            Class.forName("app.dorrotia.stickers.app.ui.screen.main.MainActivity", true, application.classLoader)
                            // After one successful load the callback removes itself, so the check
                            // stops.
                            application.unregisterActivityLifecycleCallbacks(this)
                        } catch (error: LinkageError) {
                            // The new cleared task makes the error screen the only one left; the
                            // failing activity is finished after that, and the error recorded
                            // last.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    BuildIssueActivity::class.java
                                ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK }
                            )
                            activity.finish()
                            crashlyticsService.recordException(error)
                        }
                    }
                }
            }
        })
    }
}
