/*
 * Adapts the framework's activity lifecycle callbacks onto one function per event, so a caller
 * passes only the events it cares about and the rest fall back to defaults. Each override forwards
 * its arguments unchanged to the matching constructor parameter. The defaults are the companion
 * objects of the action interfaces; the destroyed and save-state companions shown here do nothing.
 */
package app.common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityLifecycleDispatcher(
    private val activityCreated: ActivityCreatedAction = ActivityCreatedAction,
    private val activityStarted: (Activity) -> Unit = ActivityStartedAction,
    private val activityResumed: (Activity) -> Unit = ActivityResumedAction,
    private val activityPaused: (Activity) -> Unit = ActivityPausedAction,
    private val activityStopped: (Activity) -> Unit = ActivityStoppedAction,
    private val activitySaveInstanceState: (Activity, Bundle) -> Unit = ActivitySaveStateAction,
    private val activityDestroyed: (Activity) -> Unit = ActivityDestroyedAction
) : Application.ActivityLifecycleCallbacks {

    /**
     * The bundle stays nullable: it is null on a first creation and non-null when the activity is
     * recreated from saved state, and either value reaches activityCreated unchanged.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        activityCreated(activity, savedInstanceState)

    override fun onActivityDestroyed(activity: Activity) = activityDestroyed(activity)

    override fun onActivityPaused(activity: Activity) = activityPaused(activity)

    override fun onActivityResumed(activity: Activity) = activityResumed(activity)

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        activitySaveInstanceState(activity, outState)

    override fun onActivityStarted(activity: Activity) = activityStarted(activity)

    override fun onActivityStopped(activity: Activity) = activityStopped(activity)
}
