/*
 * An activity callback object that does nothing when invoked.
 */
package app.common.utils

import android.app.Activity

object NoOpActivityActionA : (Activity) -> Unit {
    override fun invoke(activity: Activity) = Unit
}
