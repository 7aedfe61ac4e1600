package app.common.utils

import android.app.Activity

/**
 * The companion is itself an instance, so the bare type name works as a default argument.
 */
fun interface ActivityStartedAction : (Activity) -> Unit {

    // Default that ignores the callback.
    companion object : ActivityStartedAction {

        override fun invoke(activity: Activity) {

        }
    }
}
