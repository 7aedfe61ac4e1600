/*
 * Sends a back click through the dispatcher, and does nothing when the owner or the dispatcher is
 * null.
 */
package app.backnav

import androidx.activity.OnBackPressedDispatcherOwner

internal class OnBackPressedLambda(
    private val owner: OnBackPressedDispatcherOwner?
) : Function0<Unit> {
    override fun invoke() {
        owner?.onBackPressedDispatcher?.onBackPressed()
    }
}
