package app.startup2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import app.common.utils.ActivityCallbacksAdapter
import app.dorrotia.stickers.app.ui.screen.BuildIssueActivity
import com.google.android.gms.internal.ads.p2_2
import analytics.CrashlyticsService

class BuildIssueGuard(
    private val application: Application,
    private val crashlyticsService: CrashlyticsService
) {

   init {
        application.registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                val packageName = activity.packageName
                if (packageName.startsWith("app.dorrotia.stickers", false)) {
                    // Skips the fallback screen itself, so the redirect cannot loop.
                    if (activity !is BuildIssueActivity) {
                        try {
                            p2_2.l(application)
                            // Once the call succeeds no later activity is checked.
                            application.unregisterActivityLifecycleCallbacks(this)
                        } catch (error: LinkageError) {
                            // Opens BuildIssueActivity in a fresh task, clearing the current one,
                            // then closes this activity.
                            activity.startActivity(
                                Intent(
                                    activity,
                                    BuildIssueActivity::class.java
                                ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK }
                            )
                            activity.finish()
                            // The callback stays registered here, so the next created activity
                            // retries the call.
                            crashlyticsService.recordException(error)
                        }
                    }
                }
            }
        })
    }
}
