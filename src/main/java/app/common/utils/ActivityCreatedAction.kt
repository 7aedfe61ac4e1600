/*
 * Callable with an activity and its saved-state bundle, which may be null; the companion is itself
 * an instance that can be passed.
 */
package app.common.utils

import android.app.Activity
import android.os.Bundle

fun interface ActivityCreatedAction : (Activity, Bundle?) -> Unit {

    // Default that ignores the callback.
    companion object : ActivityCreatedAction {

        override fun invoke(activity: Activity, savedInstanceState: Bundle?) {

        }
    }
}
