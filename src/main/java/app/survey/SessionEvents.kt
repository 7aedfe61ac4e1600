package app.survey

import android.app.Activity
import app.talsano.Observable
import app.talsano.ValueObservable

/**
 * The events the survey SDK reacts to. Connectivity, foreground and screen keep their last value,
 * so an observer added later still learns the current state.
 */
class SessionEvents {
    /** Each activity as it resumes. */
    val activityEvents = Observable<Activity>()

    /** Whether the device has a connected network. */
    val connectivityEvents = ValueObservable<Boolean>()

    /** Whether any activity of the app is started. */
    val foregroundEvents = ValueObservable<Boolean>()

    /** The screen name entered last. */
    val screenEvents = ValueObservable<String>()
}
