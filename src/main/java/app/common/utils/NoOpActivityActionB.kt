/*
 * A no-op function object accepting an activity and ignoring it.
 */
package app.common.utils

import android.app.Activity

object NoOpActivityActionB : (Activity) -> Unit {
    override fun invoke(activity: Activity) = Unit
}
