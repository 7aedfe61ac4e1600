package app.survey

import android.app.Activity
import app.talsano.Observable
import java.lang.ref.WeakReference

/** Keeps the resumed activity, weakly, as the one a survey would be shown on. */
class ActivityCallback(private val tracker: SessionTracker) : Observable.Observer<Activity> {
    override fun onChanged(value: Activity) {
        tracker.currentActivity = WeakReference(value)
    }
}

/** Keeps the last connectivity state. */
class ConnectivityCallback(private val tracker: SessionTracker) : Observable.Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        tracker.isOnline = value
    }
}

/** Keeps whether the app is in the foreground; going to the background drops the activity. */
class ForegroundCallback(private val tracker: SessionTracker) : Observable.Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        tracker.isInForeground = value
        if (!value) tracker.currentActivity = null
    }
}

/** Keeps the screen entered last. */
class ScreenCallback(private val tracker: SessionTracker) : Observable.Observer<String> {
    override fun onChanged(value: String) {
        tracker.currentScreen = value
    }
}
