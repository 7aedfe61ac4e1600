package app.survey

import android.app.Activity
import android.app.Application
import android.net.ConnectivityManager
import android.content.IntentFilter
import app.common.utils.ActivityLifecycleDispatcher
import java.lang.ref.WeakReference

/**
 * Keeps the state surveys are shown against: the current activity, connectivity, foreground and
 * screen. Events arrive through [events]; the callbacks registered at start copy them into this
 * state.
 */
class SessionTracker(application: Application) {

    /** Held weakly, so the tracker never keeps the application alive. */
    val application = WeakReference(application)

    /** The broadcasts SurveyReceiver turns into connectivity events. */
    @Suppress("DEPRECATION")
    val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

    val events = SessionEvents()

    @Volatile
    var currentActivity: WeakReference<Activity>? = null

    @Volatile
    var isOnline: Boolean? = null

    @Volatile
    var isInForeground = false

    @Volatile
    var currentScreen: String? = null

    private var started = false

    private var startedActivities = 0

    /**
     * Registers for the application's activity lifecycle; later calls do nothing. Foreground is
     * reported when the first activity starts and background when the last one stops.
     */
    @Synchronized
    fun start() {
        if (started) return
        val app = application.get() ?: return
        started = true
        app.registerActivityLifecycleCallbacks(
            ActivityLifecycleDispatcher(
                activityStarted = { onActivityStarted() },
                activityResumed = { activity -> events.activityEvents.notifyObservers(activity) },
                activityStopped = { onActivityStopped() }
            )
        )
    }

    private fun onActivityStarted() {
        startedActivities++
        if (startedActivities == 1) events.foregroundEvents.notifyObservers(true)
    }

    private fun onActivityStopped() {
        if (startedActivities == 0) return
        startedActivities--
        if (startedActivities == 0) events.foregroundEvents.notifyObservers(false)
    }
}
