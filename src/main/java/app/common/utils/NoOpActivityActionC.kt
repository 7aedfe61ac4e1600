/*
 * Singleton activity action whose invoke returns Unit without effect.
 */
package app.common.utils

import android.app.Activity

object NoOpActivityActionC : (Activity) -> Unit {
    override fun invoke(activity: Activity) = Unit
}
