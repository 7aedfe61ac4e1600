/*
 * Base for activity lifecycle callbacks that only handle onActivityCreated: every other callback
 * is a final no-op, so subclasses implement creation alone and cannot override the rest.
 */
package app.common.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {

    final override fun onActivityStarted(activity: Activity) = Unit

    final override fun onActivityPaused(activity: Activity) = Unit

    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    final override fun onActivityResumed(activity: Activity) = Unit

    final override fun onActivityStopped(activity: Activity) = Unit

    final override fun onActivityDestroyed(activity: Activity) = Unit

}
